/*
 * Declares single-record insert, delete and update for DivisionMasterModel, implemented by
 * DivisionMasterDao_Impl.
 */
package com.qualetro.pathshala.jsonmodel;

public interface DivisionMasterDao {
    void insert(DivisionMasterModel divisionMasterModel);

    void delete(DivisionMasterModel divisionMasterModel);

    void update(DivisionMasterModel divisionMasterModel);
}
