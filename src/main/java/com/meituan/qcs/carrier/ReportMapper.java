package com.meituan.qcs.carrier;

/**
 * Turns a Report into the row that stores it. The row id is left to the database.
 */
final class ReportMapper {

    private ReportMapper() {
    }

    static ReportEntity toEntity(Report report) {
        ReportEntity entity = new ReportEntity();
        entity.type = report.type;
        entity.subType = report.subType;
        entity.timestamp = report.timestamp;
        entity.uid = report.uid;
        entity.tag = report.tag;
        entity.info = report.info;
        entity.value = report.value;
        entity.session = report.session;
        entity.flags = report.flags;
        return entity;
    }
}
