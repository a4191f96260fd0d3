/*
 * Plain data holder with public fields and no behaviour. contents builds it with Gson from the
 * JSON stored under the "plymouth" preference and reads only newbury21, newbury22 and newbury23
 * from it. Fields absent from that JSON keep Java defaults: null for strings, 0 for longs.
 */
package com.hd.Dreamcatcherwallpaper.Dreamcatcherpicture.beautifulwallpaper;

public class AdRotationConfig
{
        public String newbury11;
        public String newbury12;
        public String newbury13;
        public String newbury14;
        public String newbury15;
        public String newbury16;
        public String newbury21;
        public String newbury22;
        public String newbury23;
        public String newbury24;
        public String newbury25;
        public String newbury26;
        public String newbury31;
        public String newbury32;
        public String newbury33;
        public String newbury34;
        public String newbury35;
        public String newbury36;
        public String gauteng;
        public String charu;
        public String wheaton;
        public String bankim;
        public long teleflora;
        public long december;
        public long eshwar;
        public long asks;
        public long framed;

}
