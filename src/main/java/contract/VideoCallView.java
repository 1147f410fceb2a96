package contract;

/** The in-call screen of a free call, as its presenter sees it. */
public interface VideoCallView {
}
