/*
 * Holds the user's address list and keeps it in step with edits. It can merge a further page,
 * replace or append one address matched by address_id, remove an address by id or by object, and
 * clear every default flag. Each method changes the list in place. addMore adopts the incoming
 * list itself when no addresses are held.
 */
package com.lorrorex.courser.model.contact;

import java.util.ArrayList;
import java.util.List;

public class MyAddressData extends ContractBase {

    public List<MyAddressInfo> addresses;

    /**
     * A null source or null source list does nothing. Otherwise only addresses not already
     * present, judged by equals, are appended.
     */
    public void addMore(MyAddressData myAddressInfos){
        if (myAddressInfos == null || myAddressInfos.addresses == null) {
            return;
        }

        if(addresses==null||addresses.size()==0){
            addresses = myAddressInfos.addresses;
        }else{
            for(MyAddressInfo a:myAddressInfos.addresses){
                if(!addresses.contains(a)){
                    addresses.add(a);
                }
            }
        }
    }

    /**
     * Sets is_default to 0 on every address, so that one address can then be marked as the
     * default.
     */
    public void resetDefualt(){
    	if(addresses!=null){
    		for(MyAddressInfo address:addresses){
    			address.is_default = 0;
    		}
    	}
    }

    /**
     * Finds the first address with the same address_id and puts the new object into that slot,
     * keeping its position; otherwise the address is appended. A null or empty list is replaced by
     * a new list holding just this address.
     */
    public void addOrUpgrade(MyAddressInfo address){
        if(addresses==null||addresses.size()==0){
            addresses =  new ArrayList<>();
            addresses.add(address);
            return;
        }
        
        
        boolean isContain = false;
        int location = -1;
        for(int index=0;index<addresses.size();index++){
        	MyAddressInfo ads = addresses.get(index);
            if(ads.address_id == address.address_id){
                location = index;
                isContain = true;
                break;
            }
        }

        if(isContain){
            addresses.remove(location);
            addresses.add(location,address);
        }else{
            addresses.add(address);
        }
    }

    /**
     * Removes only the first address whose address_id matches.
     */
    public void removeMyAddress(int address_id) {

        boolean isContain = false;
        int location = -1;
        for (int index = 0; index < addresses.size(); index++) {
            MyAddressInfo temp = addresses.get(index);
            if (temp.address_id == address_id) {
                location = index;
                isContain = true;
                break;
            }
        }

        if (isContain) {
            addresses.remove(location);
        }
    }

    /**
     * Matches through equals, unlike the overload that takes an id.
     */
    public void removeMyAddress(MyAddressInfo myAddressInfo){
        if(myAddressInfo == null || addresses == null){
            return;
        }

        if(addresses.contains(myAddressInfo)){
            addresses.remove(myAddressInfo);
        }
    }


    public void clear(){
    	if(addresses!=null){
    		addresses.clear();
    	}
    }
    
    public int getCurrentSize(){
    	return addresses !=null ? addresses.size() : 0 ;
    }
}
