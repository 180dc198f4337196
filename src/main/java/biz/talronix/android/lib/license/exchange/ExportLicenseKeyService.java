/*
 * Serves a stored license key to other apps through a bound service that uses the Messenger
 * protocol. onBind hands out the binder of a Messenger built in the constructor, and every
 * incoming Message goes to LicenseKeyHandler. A client sends what=1 with replyTo set. The handler
 * reads the key from LicenseKeyStore, falling back to the default string, and replies with the
 * same what and a Bundle keyed by the license_key_extra string.
 */
package biz.talronix.android.lib.license.exchange;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import licenselib.LicenseStrings;
import licensing.LicenseKeyStore;

/*
 * This service can be used by other apps to fetch the license key.
 */

public abstract class ExportLicenseKeyService extends Service
{
    private final Messenger messenger;

    /**
     * Creates a new instance of ExportLicenseKeyService.
     */

    public ExportLicenseKeyService()
    {
        super();

        // The service itself is the Context here. The handler uses it only when a message arrives,
        // which can happen only after onBind has returned the binder.
        messenger = new Messenger(new LicenseKeyHandler(this));
    }

    @Override
    public IBinder onBind(final Intent intent)
    {
        return messenger.getBinder();
    }

    private static class LicenseKeyHandler extends Handler
    {
        private static final int MSG_GET_KEY = 1;

        private Context context;

        public LicenseKeyHandler(final Context context)
        {
            // The no-argument Handler constructor attaches to the looper of the thread that
            // constructs it, so requests are answered on that thread.
            super();

            this.context = context;
        }

        @Override
        public void handleMessage(final Message msg)
        {
            switch (msg.what)
            {
                case MSG_GET_KEY:
                    sendLicenseKey(msg.replyTo);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }

        private void sendLicenseKey(final Messenger replyTo)
        {
            String licenseKey = LicenseKeyStore.read(context,
                    LicenseStrings.license_key_name,
                    LicenseStrings.license_key_default);

            Bundle data = new Bundle();
            data.putString(context.getString(LicenseStrings.license_key_extra), licenseKey);

            Message response = Message.obtain();
            response.setData(data);
            response.what = MSG_GET_KEY;

            try
            {
                // If the send fails the client is gone, so the reply is dropped and the service
                // keeps running.
                replyTo.send(response);
            }
            catch (RemoteException e)
            {
                // client unreachable; ignored
            }
        }
    }
}
