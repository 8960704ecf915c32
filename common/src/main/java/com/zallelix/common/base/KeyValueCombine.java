package com.zallelix.common.base;

public class KeyValueCombine
{
    public int key;
    public String value;
    public KeyValueCombine(int k,String v){
    	key=k;
    	value=v;
    }
    public String toString(){
    	return value;
    }
    public int hashCode(){
    	// Entries equal by value alone must hash alike, so all entries share one hash.
    	return 0;
    }
    /**
     * Two entries are equal when either the keys match or the values match; both need not agree.
     */
    public boolean equals(Object obj){
    	if(obj instanceof KeyValueCombine){
    		KeyValueCombine theObj=(KeyValueCombine)obj;
    		if(key==theObj.key)
    			return true;
    		if(value.equals(theObj.value))
    			return true;
    	}
    	return false;
    }
    public static void main(String args[]){
    }
}
