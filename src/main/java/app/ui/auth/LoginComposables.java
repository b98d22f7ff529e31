/*
 * Holds the login screen's seven composable lambdas as static singletons, created once when the
 * class initializes.
 */
package app.ui.auth;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class LoginComposables {
    public static final ComposableLambda lambda1;
    public static final ComposableLambda lambda2;
    public static final ComposableLambda lambda3;
    public static final ComposableLambda lambda4;
    public static final ComposableLambda lambda5;
    public static final ComposableLambda lambda6;
    public static final ComposableLambda lambda7;

    static {
        lambda1 = ComposableLambdaKt.composableLambdaInstance(898469679, false, LoginLambdas.lambda1);
        lambda2 = ComposableLambdaKt.composableLambdaInstance(-1886475792, false, LoginLambdas.lambda2);
        lambda3 = ComposableLambdaKt.composableLambdaInstance(-376453967, false, PhoneIconContent.instance);
        lambda4 = ComposableLambdaKt.composableLambdaInstance(1774350552, false, LoginLambdas.lambda4);
        lambda5 = ComposableLambdaKt.composableLambdaInstance(638406106, false, LockIconContent.instance);
        lambda6 = ComposableLambdaKt.composableLambdaInstance(803364257, false, LoginLambdas.lambda6);
        lambda7 = ComposableLambdaKt.composableLambdaInstance(-225807581, false, LockResetIconContent.instance);
    }
}
