package lorranor.laserlightsimulator.moreapps;

/**
 * One entry of {@link Apis#apps_list}; nothing reads its members yet, so it holds none.
 */
public class MoreHolder {
}
