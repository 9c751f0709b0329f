package com.sankuai.meituan.model.dao;

/**
 * One row of the ForeignCity table: a city outside the mainland and the CityGroup it belongs to
 * (cityGroupId, never null). ForeignCityDao sets the session and DAO the entity was attached
 * through.
 */
public class ForeignCity {

    Long id;
    String rank;
    String name;
    Double lat;
    Double lng;
    String pinyin;
    Boolean isOpen;
    String divisionStr;
    long cityGroupId;

    DaoSession daoSession;
    ForeignCityDao myDao;

    public ForeignCity(Long id, String rank, String name, Double lat, Double lng, String pinyin,
            Boolean isOpen, String divisionStr, long cityGroupId) {
        this.id = id;
        this.rank = rank;
        this.name = name;
        this.lat = lat;
        this.lng = lng;
        this.pinyin = pinyin;
        this.isOpen = isOpen;
        this.divisionStr = divisionStr;
        this.cityGroupId = cityGroupId;
    }
}
