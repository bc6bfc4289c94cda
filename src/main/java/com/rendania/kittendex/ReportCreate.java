/*
 * Request body for a report, serialized by field name into reason and details.
 */
package com.rendania.kittendex;

class ReportCreate {
    private String reason;
    private String details;

    public ReportCreate(String reason, String details) {
        this.reason = reason;
        this.details = details;
    }
}
