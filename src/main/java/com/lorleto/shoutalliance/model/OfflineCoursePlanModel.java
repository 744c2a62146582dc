/*
 * Holds one date's plan: a date title and a list of time slots, each with its own list of content
 * strings.
 */
package com.lorleto.shoutalliance.model;

import java.util.List;

public class OfflineCoursePlanModel {
    public String dateTitle;
    public List<SinglePlanModel> singlePlanModels;

    public static class SinglePlanModel {

        public String timeTitle;
        public List<String> content;

    }

}
