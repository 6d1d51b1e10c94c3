package com.alrira.exsuncompany_environmentalprotection.entity.responseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Result of getStaticData, also parsed from Constants.staticJson. Gson fills the List fields with
 * ArrayList, which the screens cast to. The first district is the whole city.
 */
public class StaticData extends BaseResponse<StaticData.DataBean> {

    /**
     * RetCode : 0
     * RetMsg : ok
     * Data : {"Districts":[{"Id":"0","Name":"武汉市"}],"Targets":[{"Id":"1","Name":"国控点"}],"Sections":[50,100,150,200,300],"Keywords":{"K1":"运营车次数","K2":"运营车辆数"}}
     */

    public static class DataBean {
        private List<DistrictsBean> Districts;
        private List<TargetsBean> Targets;
        /**
         * Carflow limits of the line colours, in ascending order; at least five.
         */
        private List<Integer> Sections;
        private KeywordsBean Keywords;

        public List<DistrictsBean> getDistricts() {
            return Districts;
        }

        public List<TargetsBean> getTargets() {
            return Targets;
        }

        public List<Integer> getSections() {
            return Sections;
        }

        public KeywordsBean getKeywords() {
            return Keywords;
        }

        /**
         * Cached as a list under "districts". Id is a decimal string.
         */
        public static class DistrictsBean implements Serializable {
            private String Id;
            private String Name;

            public String getId() {
                return Id;
            }

            public String getName() {
                return Name;
            }
        }

        /**
         * Cached as a list under "targets". Id is the target type as a decimal string.
         */
        public static class TargetsBean implements Serializable {
            private String Id;

            public String getId() {
                return Id;
            }
        }

        /**
         * Labels of the two vehicle counts on the detail page.
         */
        public static class KeywordsBean {
            private String K1;   //运营车次数
            private String K2;   //运营车辆数

            public String getK1() {
                return K1;
            }

            public String getK2() {
                return K2;
            }
        }
    }
}
