package welsarel;

import android.app.Service;
import android.os.Binder;

/** A clone service's connection state in its process. */
public class ServiceConnectionHolder {

    /** A created clone service; the record is the token the service is attached with. */
    public static class ServiceRecord extends Binder {
        public Service service;
    }
}
