/*
 * Message module carrying a list of vehicle positions along with their count.
 */
package com.zw.domain.msg.t809.body.module;

import java.util.List;

import lombok.Data;

@Data
public class ReGpsInfo extends MainModule {
    private Integer gnssCnt;

    private List<VehicleGps> gpsList;


    public void setGpsList(List<VehicleGps> gpsList) {
        this.gpsList = gpsList;
        // The count follows the list size, so a null list throws here.
        this.gnssCnt=gpsList.size();
    }
}
