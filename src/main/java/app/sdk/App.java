/*
 * After the base onCreate runs, stores this application in AppHolder.app unless a value is already
 * there.
 */
package app.sdk;

import com.tallevex.core.OETAApplication;

import holder.AppHolder;

public class App extends OETAApplication {
    @Override // com.tallevex.core.OETAApplication, android.app.Application
    public void onCreate() {
        super.onCreate();
        if (AppHolder.app == null) {
            AppHolder.app = this;
        }
    }
}
