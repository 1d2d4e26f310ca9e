package com.evnetro.entity;

import java.io.Serializable;
import java.util.List;

public class CityListInfo implements Serializable {

	public List<Province> data;
	
	public class Province{
		public String areaId;
		public String name;
		public List<City> citys;
		
		public class City{
			public String areaId;
			public String name;
			public List<County> citys;
			
			public class County{
				public String areaId;
				public String name;
			}
		}
	}
}
