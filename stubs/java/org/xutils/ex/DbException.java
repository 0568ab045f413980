package org.xutils.ex;

/** Stand-in for xUtils3's database error: a download record could not be read or written. */
public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
