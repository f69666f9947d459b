/*
 * Subclasses FileProvider unchanged, so it behaves exactly like the inherited provider.
 */
package com.cyrorio.umedicine.entity;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
