/*
 * Keeps the treasure store items in memory, loaded from a JSON preference on first use, and writes
 * the whole list back after each add, replace or delete. Items count as the same when both
 * hot_area_id and timeStamp match. Admin info lives only in memory and is not saved to
 * preferences.
 */
package com.calvitia.sports.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calvitia.sports.App;
import com.calvitia.sports.api.response.TreasureStoreAdminRet;
import com.calvitia.sports.entity.TreasureStoreItemEntity;
import com.calvitia.sports.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class TreasureStoreManager {


    private static TreasureStoreManager instance;
    private List<TreasureStoreItemEntity> itemList;
    private TreasureStoreAdminRet adminInfo;

    public static TreasureStoreManager getInstance() {
        if (instance == null) {
            synchronized (TreasureStoreManager.class) {
                instance = new TreasureStoreManager();
            }
        }
        return instance;
    }

    /**
     * A missing or empty preference leaves an empty list; otherwise the list is whatever fastjson
     * parses from the stored JSON array.
     */
    private TreasureStoreManager() {
        String treasureStoreItems = PrefUtils.getSharedStringData(App.Instance(), "pref_treasure_store_item");
        itemList = new ArrayList<>();
        if(!TextUtils.isEmpty(treasureStoreItems)){
            itemList = JSON.parseArray(treasureStoreItems, TreasureStoreItemEntity.class);
        }
    }

    /**
     * Returns the live list, so caller changes are saved only when a later add or delete writes
     * the list out.
     */
    public List<TreasureStoreItemEntity> getItemList() {
        return itemList;
    }

    public  void setTreasureStoreItem(TreasureStoreItemEntity addItem){

        if(itemList != null){
            for(TreasureStoreItemEntity item : itemList){
                if((item.hot_area_id == addItem.hot_area_id) && (item.timeStamp == addItem.timeStamp)){
                    return;
                }
            }
        }

    }
    /**
     * Upserts by key. An entry with the same hot_area_id and timeStamp is replaced at its position
     * by a new entity built from addItem; otherwise one is appended. Either way, the full list is
     * then saved.
     */
    public void addNewTreasureStoreItem(TreasureStoreItemEntity addItem){
        if(itemList == null){
            itemList = new ArrayList<>();
        }
        for(int i=0; i<itemList.size(); i++){
            TreasureStoreItemEntity item = itemList.get(i);
            if((item.hot_area_id == addItem.hot_area_id) && (item.timeStamp == addItem.timeStamp)){

                itemList.set(i, new TreasureStoreItemEntity(addItem));
                String itemString = JSON.toJSONString(itemList);
                PrefUtils.setSharedStringData(App.Instance(), "pref_treasure_store_item", itemString);
                return;
            }
        }

        itemList.add(new TreasureStoreItemEntity(addItem));
        String itemString = JSON.toJSONString(itemList);
        PrefUtils.setSharedStringData(App.Instance(), "pref_treasure_store_item", itemString);
    }

    /**
     * List.remove uses equals, so whether a different object with the same key is removed depends
     * on TreasureStoreItemEntity.equals. The list is saved even when nothing was removed.
     */
    public void deleteTreasureStoreItem(TreasureStoreItemEntity delItem){

        if (itemList != null && itemList.size()>0){
            itemList.remove(delItem);
            String itemString = JSON.toJSONString(itemList);
            PrefUtils.setSharedStringData(App.Instance(), "pref_treasure_store_item",itemString);
        }
    }

    public void setTreasureStoreAdminInfo(TreasureStoreAdminRet adminInfo) {
        this.adminInfo = adminInfo;
    }

    /**
     * Returns null until admin info has been set.
     */
    public List<TreasureStoreAdminRet.TreasureStoreAdminEntity> getTreasureStoreAdminInfoList() {
        return  adminInfo != null ? adminInfo.getResponse() : null;
    }

    public TreasureStoreAdminRet getTreasureStoreAdminInfo(){
        return adminInfo;
    }
}
