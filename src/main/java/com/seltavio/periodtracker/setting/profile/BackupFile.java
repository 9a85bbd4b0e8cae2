/*
 * Empty serializable type with no fields or methods of its own.
 */
package com.seltavio.periodtracker.setting.profile;

import java.io.Serializable;

public class BackupFile implements Serializable{
}
