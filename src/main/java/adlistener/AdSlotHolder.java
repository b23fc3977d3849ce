package adlistener;

/** One cached ad object of the provider. */
public interface AdSlotHolder {
    /** 0 ready, 9002 loading, 9001 otherwise. */
    int getLoadState();

    /** Network that filled the last load. */
    String getNetworkName();
}
