/*
 * Declares an empty Serializable class with no fields or methods of its own.
 */
package com.seltavio.periodtracker.model_compat.pc;

import java.io.Serializable;

public class AlertSetting implements Serializable {
}
