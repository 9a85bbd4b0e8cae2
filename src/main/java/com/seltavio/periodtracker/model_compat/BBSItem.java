/*
 * Empty serializable type that declares no fields or methods.
 */
package com.seltavio.periodtracker.model_compat;

import java.io.Serializable;

public class BBSItem implements Serializable {
}
