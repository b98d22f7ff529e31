/*
 * Holds the admin screen's composable bodies as static singletons: each field wraps a body from
 * another class with composableLambdaInstance once, when this class is first initialized, and is
 * then shared as a constant. The wrapped bodies come from singleton classes such as
 * RefreshIconLambda and AdminLabelLambda, from item getters, and from fields of AdminExtraLambdas
 * and AdminLambdas.
 */
package app.ui.admin;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class AdminComposables {
    /**
     * The key equals the id RefreshIconLambda passes to traceEventStart, and the false flag turns
     * off recompose tracking, which fixed bodies like these do not need.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-866795950, false, RefreshIconLambda.INSTANCE);
    /**
     * The getter runs once, during static initialization, and its result is what gets wrapped; the
     * field never refers to a later result.
     */
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-187114629, false, PackageHeaderItemKt.getPackageHeaderItem());
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(1103142723, false, AccountListHeaderItemKt.getAccountListHeaderItem());
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-1480546206, false, SpacerItemKt.getSpacerItem());
    /**
     * Reading AdminExtraLambdas here initializes that class first, by Java's static initialization
     * rules, so its fields are normally set before they are wrapped unless the two classes'
     * initializers depend on each other.
     */
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(1246702523, false, AdminExtraLambdas.lambda5);
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(735690364, false, AdminExtraLambdas.lambda6);
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(2053260644, false, AdminExtraLambdas.lambda7);
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(596847589, false, AdminExtraLambdas.lambda8);
    public static final ComposableLambda lambda9 = ComposableLambdaKt.composableLambdaInstance(-1228900524, false, AdminLambdas.lambda9);
    public static final ComposableLambda lambda10 = ComposableLambdaKt.composableLambdaInstance(-591401279, false, AdminLambdas.lambda10);
    /**
     * Its key matches the trace id used inside AdminLabelLambda.
     */
    public static final ComposableLambda adminLabelLambda = ComposableLambdaKt.composableLambdaInstance(-1512963744, false, AdminLabelLambda.INSTANCE);
    public static final ComposableLambda lambda13 = ComposableLambdaKt.composableLambdaInstance(-1388674119, false, EditQuotaButtonContent.INSTANCE);
    public static final ComposableLambda lambda14 = ComposableLambdaKt.composableLambdaInstance(-42919912, false, AddQuotaButtonContent.INSTANCE);
    public static final ComposableLambda lambda15 = ComposableLambdaKt.composableLambdaInstance(849720410, false, AdminLambdas.lambda15);
    public static final ComposableLambda lambda16 = ComposableLambdaKt.composableLambdaInstance(-1335734666, false, AdminExtraLambdas.lambda16);
    public static final ComposableLambda lambda17 = ComposableLambdaKt.composableLambdaInstance(-1577431979, false, AdminExtraLambdas.lambda17);
    public static final ComposableLambda lambda18 = ComposableLambdaKt.composableLambdaInstance(1306655924, false, AdminLambdas.lambda18);
    public static final ComposableLambda lambda19 = ComposableLambdaKt.composableLambdaInstance(566149287, false, AdminLambdas.lambda19);
    public static final ComposableLambda lambda20 = ComposableLambdaKt.composableLambdaInstance(1198084678, false, AdminExtraLambdas.lambda20);
    public static final ComposableLambda lambda21 = ComposableLambdaKt.composableLambdaInstance(1144775752, false, AdminLambdas.lambda21);
    public static final ComposableLambda lambda22 = ComposableLambdaKt.composableLambdaInstance(982341109, false, AdminLambdas.lambda22);
}
