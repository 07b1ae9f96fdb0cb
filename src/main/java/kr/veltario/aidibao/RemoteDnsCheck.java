package kr.veltario.aidibao;

import android.os.AsyncTask;
import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Checks in the background whether a fixed host name resolves. It yields true when InetAddress
 * returns an address and false when resolution throws UnknownHostException.
 */
public class RemoteDnsCheck extends AsyncTask<Void, Void, Boolean> {

    private String SS_DOMAIN = "dns-check.example";

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            Log.d("socket", "starting");
            // Runs off the UI thread because a name lookup is blocking network work.
            InetAddress addr = InetAddress.getByName(SS_DOMAIN);
            if (addr != null) {
                Log.d("socket", "got addr");
                return true;
            }
        } catch (UnknownHostException e) {
            Log.d("socket", "UnknownHostException");
        }
        return false;
    }
}
