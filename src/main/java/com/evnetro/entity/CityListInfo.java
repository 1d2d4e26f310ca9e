/*
 * Declares the same three-level Province, City and County tree as CityListEntity, but as separate
 * types, so an object of one cannot be passed as the other.
 */
package com.evnetro.entity;

import java.io.Serializable;
import java.util.List;

public class CityListInfo implements Serializable {

	public List<Province> data;
	
	public class Province implements Serializable {
		public String areaId;
		public String name;
		public List<City> citys;
		
		public class City implements Serializable {
			public String areaId;
			public String name;
			public List<County> citys;
			
			public class County implements Serializable {
				public String areaId;
				public String name;
			}
		}
	}
}
