/*
 * Holds a list of meetings, each with its ID, creator and creation time; the list field stays null
 * until a caller assigns it.
 */
package cn.obvolor.datacenter.meetingmanage.data;

import java.util.List;

public class MeetingList
{
    public List<MeetingData> meetingDataList;
    
    /**
     * MeetingData is a non-static inner class, so each instance needs an enclosing MeetingList,
     * e.g. list.new MeetingData().
     */
    public class MeetingData
    {
        /** 会议ID */
        public int meetingId;
        
        /** 创建人phoneId */
        public String phoneId;
        
        /** 创建人名字 */
        public String creatorName;
        
        /** 会议创建时间 */
        public long createTime;
        
        /**
         * Unlike the other holders, this leaves both strings null and both numbers 0.
         */
        public MeetingData(){

        }
        
        public MeetingData(MeetingData info) {
            if(info != null){
                meetingId = info.meetingId;
                phoneId = info.phoneId;
                creatorName = info.creatorName;
                createTime = info.createTime;
            }
        }
    }
    
    
}
