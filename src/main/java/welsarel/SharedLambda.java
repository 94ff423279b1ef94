package welsarel;

import com.mitevex.dapp.apiservice.room.dualdao.DualDefaultBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Small shared one-argument actions of the home screen, chosen by mode; the result type is what
 * the mode gives:
 * 2, 3: list filter (Boolean) that matches the reward-VIP entry, so it can be removed;
 * 4: the notify guide was cancelled (Unit); the argument is whether never-remind was ticked.
 */
public final class SharedLambda<R> implements Function1<Object, R> {
    private static final String REWARD_VIP_PACKAGE = "com.default.type.freevip";

    private final int mode;

    public SharedLambda(int mode) {
        this.mode = mode;
    }

    @Override
    @SuppressWarnings("unchecked")
    public R invoke(Object arg) {
        switch (mode) {
            case 2:
            case 3:
                Boolean matches = arg instanceof DualDefaultBean
                        && REWARD_VIP_PACKAGE.equals(((DualDefaultBean) arg).getPackageName());
                return (R) matches;
            case 4:
                if (Boolean.TRUE.equals(arg)) {
                    VipManager.mmkv.putBoolean("key_notify_never_remind", true);
                }
                Analytics.track("notify_guide_result",
                        BundleUtils.of(new KeyValue("stage", "S2"), new KeyValue("result", "cancel")));
                return (R) Unit.INSTANCE;
            default:
                throw new IllegalStateException("unknown mode " + mode);
        }
    }
}
