/*
 * Defines the event codes that the media helper passes as nEvt to notifyEvt, plus a parameterless
 * callBack. AudioDetectHelper acts only on synplayrecord_end and leaves callBack empty.
 */
package com.galnefen.vchannel.recorder;

public interface IMediaHelperCb {
    public static final int recordfile_beg = 1;
    public static final int playfile_beg = 2;
    public static final int recordfile_end = 3;
    public static final int playfile_end = 4;
    public static final int analyse_end = 5;
    public static final int playaec_end = 6;
    public static final int recordaec_end = 7;
    public static final int synplayrecord_end = 8;
    public static final int testrecordjitter_end = 9;


    public void notifyEvt(int nEvt, String szMsg);
    public void callBack();
}
