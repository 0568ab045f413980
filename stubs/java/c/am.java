package c;

/**
 * Stand-in for OkHttp's MultipartBody under the app's obfuscated name "c.am".
 */
public final class am extends au.Real {

    /** FORM */
    public static final al e = new al(okhttp3.MultipartBody.FORM);

    private am(okhttp3.MultipartBody body) {
        super(body);
    }

    /** MultipartBody.Builder */
    public static final class a_2 {

        private final okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();

        /** setType(MediaType) */
        public a_2 a(al type) {
            builder.setType(type.type);
            return this;
        }

        /** addFormDataPart(String, String) */
        public a_2 a(String name, String value) {
            builder.addFormDataPart(name, value);
            return this;
        }

        /** addFormDataPart(String, String, RequestBody) */
        public a_2 a(String name, String fileName, au body) {
            builder.addFormDataPart(name, fileName, body.real());
            return this;
        }

        /** addPart(Headers, RequestBody) */
        public a_2 a(ag headers, au body) {
            builder.addPart(headers.headers, body.real());
            return this;
        }

        /** build() */
        public am a() {
            return new am(builder.build());
        }
    }
}
