/*
 * Abstract ContentProvider base that holds a private ThreadLocal Boolean, inTransaction.
 */
package com.ixlerel.dev16932.app646394;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

	private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<Boolean>();
}
