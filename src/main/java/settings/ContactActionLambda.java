/*
 * Click handler for the contact buttons. On invoke it builds an intent from the captured kind
 * index and starts it from the captured context, then returns Unit.
 */
package settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContactActionLambda implements Function0 {
    public final int index;
    public final Context context;

    public ContactActionLambda(Context context, int kindIndex) {
        this.index = kindIndex;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // 0 opens the dialer, any other value opens the Zalo chat
        switch (index) {
            // Index 0 starts a dial intent, which fills in the number in the dialer without
            // placing the call.
            case 0: {
                Context ctx = this.context;
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:0900000000"));
                // startActivity throws when no app can handle the intent. The exception is caught
                // and dropped, so the click does nothing instead of crashing.
                try {
                    ctx.startActivity(intent);
                } catch (Exception ignored) {
                }
                break;
            }
            default: {
                Context ctx = this.context;
                // Every other index opens a web link through a view intent, so the system picks a
                // browser or an app registered for that link.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://zalo.me/0900000000"));
                try {
                    ctx.startActivity(intent);
                } catch (Exception ignored) {
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
