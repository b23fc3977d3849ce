// Stand-in for Play services' AdvertisingIdClient (com.google.android.gms.ads.identifier): the
// advertising id is a random UUID, fixed for the process.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

/**
 * Returns the same id from any thread, while Play services rejects main-thread calls.
 */
public class AdvertisingIdClient {
    private static final String ID = UUID.randomUUID().toString();

    public static final class Info {
        private final String id;

        private Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        return new Info(ID);
    }
}
