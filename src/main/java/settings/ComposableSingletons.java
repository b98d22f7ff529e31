package settings;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Holds one shared composable lambda per stateless block, so each block is created once per
 * process rather than on every recomposition.
 */
public abstract class ComposableSingletons {
    /**
     * Each first argument is a fixed key that identifies the lambda to the runtime. Keys must stay
     * unique and unchanged. The false flag creates the lambda untracked, which suits blocks that
     * capture nothing.
     */
    public static final ComposableLambda bottomNavLambda = ComposableLambdaKt.composableLambdaInstance(-1563213264, false, SettingsItemLambda.bottomNavContent);
    public static final ComposableLambda navItemLambda = ComposableLambdaKt.composableLambdaInstance(-1444103361, false, LogoutButtonLabel.instance);
    public static final ComposableLambda inUseLambda = ComposableLambdaKt.composableLambdaInstance(-949714837, false, SettingsItemLambda.inUseContent);
    public static final ComposableLambda planBadgeLambda = ComposableLambdaKt.composableLambdaInstance(-1105337805, false, SettingsItemLambda.planBadgeContent);
    public static final ComposableLambda settingsRowLambda = ComposableLambdaKt.composableLambdaInstance(525516880, false, SettingsItemLambda.settingsRowContent);
    public static final ComposableLambda sectionHeaderLambda = ComposableLambdaKt.composableLambdaInstance(-1443838546, false, SectionHeaderContent.instance);
    public static final ComposableLambda versionLambda = ComposableLambdaKt.composableLambdaInstance(-1250558194, false, SettingsItemLambda.versionContent);
    public static final ComposableLambda dialogLambda = ComposableLambdaKt.composableLambdaInstance(-1079403537, false, SettingsInfoTextLambda.INSTANCE);
    public static final ComposableLambda toggleLambda = ComposableLambdaKt.composableLambdaInstance(-1967441074, false, RecallDurationTextLambda.INSTANCE);
    public static final ComposableLambda dividerLambda = ComposableLambdaKt.composableLambdaInstance(343868498, false, SettingsItemLambda.dividerContent);
    public static final ComposableLambda switchLambda = ComposableLambdaKt.composableLambdaInstance(503218285, false, HotlineButtonLabel.instance);
    public static final ComposableLambda iconLambda = ComposableLambdaKt.composableLambdaInstance(1340760740, false, ZaloButtonLabel.instance);
    public static final ComposableLambda footerLambda = ComposableLambdaKt.composableLambdaInstance(-1432206576, false, SpacerItem.instance);
    public static final ComposableLambda previewLambda = ComposableLambdaKt.composableLambdaInstance(6744266, false, SettingsItemLambda.previewContent);
}
