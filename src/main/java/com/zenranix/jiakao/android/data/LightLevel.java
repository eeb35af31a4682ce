/*
 * Maps a light item's numeric id to its display text. Ids 1 to 8 each have a label, and any other
 * id, such as 0 or 9, yields an empty string; getText does not use status.
 */
package com.zenranix.jiakao.android.data;

public class LightLevel {
	 public int id;
	 public int status;

	 public String getText() {
		 String text = "";
		 switch (id) {
		 	case 1:
		 		text = "灯光一";
		 		break;
		 	case 2:
		 		text = "灯光二";
		 		break;
		 	case 3:
		 		text = "灯光三";
		 		break;
		 	case 4:
		 		text = "灯光四";
		 		break;
		 	case 5:
		 		text = "灯光五";
		 		break;
		 	case 6:
		 		text = "灯光六";
		 		break;
		 	case 7:
		 		text = "灯光七";
		 		break;
		 	case 8:
		 		text = "灯光八";
		 		break;
		}
		 return text;
	}
}
