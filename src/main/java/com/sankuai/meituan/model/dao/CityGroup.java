package com.sankuai.meituan.model.dao;

/**
 * One row of the CityGroup table (an area that groups foreign cities). CityGroupDao sets the
 * session and DAO the entity was attached through.
 */
public class CityGroup {

    Long id;
    String areaName;

    DaoSession daoSession;
    CityGroupDao myDao;

    public CityGroup(Long id, String areaName) {
        this.id = id;
        this.areaName = areaName;
    }
}
