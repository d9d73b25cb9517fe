package androidx.credentials;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static int ic_other_sign_in = 2131231299;
        public static int ic_passkey = 2131231300;
        public static int ic_password = 2131231301;

        private drawable() {
        }
    }

    public static final class string {
        public static int android_credentials_TYPE_PASSWORD_CREDENTIAL = 2131951649;
        public static int androidx_credentials_TYPE_PUBLIC_KEY_CREDENTIAL = 2131951650;

        private string() {
        }
    }
}
