/*
 * Carries a screening result as a type code plus a list of maps, each mapping a key to the
 * ConditionBean list chosen under it.
 */
package com.torvevo.taiwanwang.ui.recruitment.bean;

import java.util.List;
import java.util.Map;

public class ScreenEventBus {


	/**
	 * The only type constant defined here; the constructor accepts any int without checking it.
	 */
	public static final int TYPE_SCREEN_RESULE = 1;

	private int type;
	private List<Map<String, List<ConditionBean>>> conditionData;

	public ScreenEventBus(int type,List<Map<String,List<ConditionBean>>> conditionData){
		this.type = type;
		this.conditionData = conditionData;
	}

	public int getType(){
		return type;
	}

	public void setType(int type){
		this.type = type;
	}
	public List<Map<String, List<ConditionBean>>> getConditionData(){
		return conditionData;
	}

	public void setConditionData(List<Map<String, List<ConditionBean>>> conditionData){
		this.conditionData = conditionData;
	}
}
