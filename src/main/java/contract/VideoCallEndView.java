package contract;

/** The summary screen of a paid call, as its presenter sees it. */
public interface VideoCallEndView {
}
