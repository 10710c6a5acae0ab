package com.elmelor.model.home;

import com.elmelor.model.FutureReportModel.ContentArrayModel;

/**
 * One content block of a premium news item: image and description.
 */
public class PremiumNewsItem extends ContentArrayModel {

    public PremiumNewsItem(String image, String description) {
        super(image, description);
    }
}
