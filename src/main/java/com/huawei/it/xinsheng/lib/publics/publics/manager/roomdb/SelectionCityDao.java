/*
 * Room's operations on section_city: clear the table, read every row, or insert a list and get
 * back one row id per inserted city.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.roomdb;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SelectionCityDao {
    @Query("DELETE FROM section_city")
    void deleteAll();

    @Query("SELECT * FROM section_city")
    List<SelectionCity> getAll();

    @Insert
    List<Long> insertAll(List<SelectionCity> cities);
}
