// Stand-in for com.tencent:mmkv's ParcelableMMKV (see MMKV.java here: the AAR cannot load on the
// JVM): the store id, its two shared-memory descriptors and crypt key that one process hands
// another. Only the constructor that welsarel.ParcelableMMKVCreator calls is here.
package com.tencent.mmkv;

public final class ParcelableMMKV {
    public final String mmapID;
    public final int ashmemFD;
    public final int ashmemMetaFD;
    public final String cryptKey;

    public ParcelableMMKV(String mmapID, int ashmemFD, int ashmemMetaFD, String cryptKey, Object unused) {
        this.mmapID = mmapID;
        this.ashmemFD = ashmemFD;
        this.ashmemMetaFD = ashmemMetaFD;
        this.cryptKey = cryptKey;
    }
}
