package org.xutils.common;

/** Stand-in for xUtils3's callback types: only the cancellation a stopped download reports. */
public interface Callback {

    class CancelledException extends RuntimeException {

        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
