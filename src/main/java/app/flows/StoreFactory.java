package app.flows;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import g.L_2;

import j$.time.ZoneId;

import java.io.File;

import o2.c0_2;
import o2.h0_2;
import o2.v0_2;

/**
 * Supplies the preferences file (kind 0) or a flow of the current time zone (other kinds).
 */
public final class StoreFactory extends d2.h_2 implements c2.a_2 {
    public final int kind;
    public final Context context;

    @Override
    public final Object c() {
        // Any kind other than 0 falls through to the time zone branch.
        switch (this.kind)
        {
            case 0:
            {
                Context context = this.context;

                String fileName = d2.g_2.O(".preferences_pb", "database");
                // The application context's files directory is used, so the path is the same
                // whichever context was passed in.
                return new File(context.getApplicationContext().getFilesDir(), d2.g_2.O(fileName, "datastore/"));
            }

            case 1:
            default:
            {
                v0_2 zoneState = h0_2.b(ZoneId.systemDefault());

                Context context = this.context;
                L_2 receiver = new L_2(1, zoneState);
                // Intent.ACTION_TIMEZONE_CHANGED
                IntentFilter filter = new IntentFilter("android.intent.action.TIMEZONE_CHANGED");
                Object lock = y.h_2.a;
                // Registration goes through a helper chosen by API level; below 26 the framework
                // call is used directly.
                if (Build.VERSION.SDK_INT >= 33)
                    y.e_2.a(context, receiver, filter, null, null, 2);
                else if (Build.VERSION.SDK_INT >= 26)
                    y.d_2.a(context, receiver, filter, null, null, 2);
                else
                    context.registerReceiver(receiver, filter, null, null);

                // Each call registers a new receiver and returns a flow over its own zoneState.
                return new c0_2(zoneState);
            }
        }
    }

    public StoreFactory(Context context, int i) {
        super(0);
        this.kind = i;
        this.context = context;
    }
}
