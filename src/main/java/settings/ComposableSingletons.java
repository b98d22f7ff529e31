/*
 * Holds the fixed composable content of the settings screen as static ComposableLambda wrappers:
 * row contents, button labels, a reply placeholder, two duration texts and a footer. Each one is
 * built once when the class loads, so every recomposition gets the same instances instead of new
 * lambdas. Each wrapper takes an integer key, false for the tracked flag, and a stateless content
 * object.
 */
package settings;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    /**
     * The seven item entries (account, display, notification, reply, time, package and cancel) all
     * take their content from objects held by SettingsItemLambda. The remaining entries take
     * theirs from their own label or text classes.
     */
    public static final ComposableLambda accountItemLambda = ComposableLambdaKt.composableLambdaInstance(-1563213264, false, SettingsItemLambda.accountItemContent);
    public static final ComposableLambda logoutButtonLambda = ComposableLambdaKt.composableLambdaInstance(-1444103361, false, LogoutButtonLabel.instance);
    public static final ComposableLambda displayItemLambda = ComposableLambdaKt.composableLambdaInstance(-949714837, false, SettingsItemLambda.displayItemContent);
    public static final ComposableLambda notificationItemLambda = ComposableLambdaKt.composableLambdaInstance(-1105337805, false, SettingsItemLambda.notificationItemContent);
    public static final ComposableLambda replyItemLambda = ComposableLambdaKt.composableLambdaInstance(525516880, false, SettingsItemLambda.replyItemContent);
    public static final ComposableLambda replyPlaceholderLambda = ComposableLambdaKt.composableLambdaInstance(-1443838546, false, ReplyPlaceholderLabel.instance);
    public static final ComposableLambda timeItemLambda = ComposableLambdaKt.composableLambdaInstance(-1250558194, false, SettingsItemLambda.timeItemContent);
    /**
     * The display and recall duration texts come from separate singleton objects, so each wrapper
     * has its own content and key.
     */
    public static final ComposableLambda displayDurationTextLambda = ComposableLambdaKt.composableLambdaInstance(-1079403537, false, DisplayDurationTextLambda.INSTANCE);
    public static final ComposableLambda recallDurationTextLambda = ComposableLambdaKt.composableLambdaInstance(-1967441074, false, RecallDurationTextLambda.INSTANCE);
    public static final ComposableLambda packageItemLambda = ComposableLambdaKt.composableLambdaInstance(343868498, false, SettingsItemLambda.packageItemContent);
    public static final ComposableLambda hotlineButtonLambda = ComposableLambdaKt.composableLambdaInstance(503218285, false, HotlineButtonLabel.instance);
    public static final ComposableLambda zaloButtonLambda = ComposableLambdaKt.composableLambdaInstance(1340760740, false, ZaloButtonLabel.instance);
    public static final ComposableLambda footerLambda = ComposableLambdaKt.composableLambdaInstance(-1432206576, false, SpacerItem.instance);
    public static final ComposableLambda cancelButtonLambda = ComposableLambdaKt.composableLambdaInstance(6744266, false, SettingsItemLambda.cancelButtonContent);
}
