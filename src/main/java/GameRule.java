/**
 * 关卡规则：X、O机关开关桥，分身地块把盒子分成两半
 */
public class GameRule {
	static boolean RuleBool = true;            //机关是否可触发，盒子完全停在地板上时重新打开

	/*****机关：{关卡, 机关行, 机关列, 桥行, 桥列, 桥行, 桥列...}*****/
	int[][] RuleData = {
			{ 6, 19, 3, 22, 3, 23, 3 },
			{ 7, 15, 3, 19, 3, 20, 4 },
			{ 7, 22, 5, 25, 5, 26, 6 },
			{ 8, 18, 3, 20, 4, 21, 4, 22, 5 },
			{ 9, 17, 3, 20, 4, 21, 4 },
			{ 13, 9, 10, 10, 10, 11, 10, 12, 11 },
			{ 14, 19, 4, 21, 5, 22, 6 },
			{ 17, 13, 3, 17, 3, 18, 4 },
			{ 17, 24, 7, 17, 3, 18, 4 },
			{ 18, 22, 5, 24, 4, 25, 3, 25, 4, 26, 4 },
			{ 20, 16, 5, 22, 8, 23, 8 },
			{ 21, 19, 2, 23, 4, 24, 5 },
			{ 21, 28, 6, 31, 6, 32, 7 },
			{ 24, 22, 3, 23, 4, 24, 5 },
			{ 25, 24, 5, 27, 6, 28, 7 },
			{ 25, 32, 6, 36, 7, 37, 7 },
	};

	/*****分身落点：{关卡, 第一个人列, 第一个人行, 第二个人列, 第二个人行}*****/
	int[][] PlayData = {
			{ 10, 9, 12, 10, 14 },
			{ 11, 7, 26, 4, 23 },
			{ 15, 11, 38, 12, 47 },
			{ 19, 5, 25, 8, 27 },
			{ 23, 10, 32, 12, 39 },
			{ 26, 10, 23, 11, 29 },
	};


	public GameRule() {
		// RuleBool is static, so it is shared by every instance; building any GameRule re-arms the
		// switches for the whole game.
		RuleBool = true;
	}

	/*****盒子压在机关上：X机关要盒子立着，O机关压住一半就行，桥在0和2之间切换*****/
	public int[][] RuleMap(int mession, int[][] mapdata, int OverNum,
			int[] playerWidths, int[] playerHeights, int mapState) {
		// Only mapState values 0, 3, 5 and 7 count as upright; in any other state, a switch fires
		// only when its own tile is 6.
		boolean stand = mapState == 0 || mapState == 3 || mapState == 5 || mapState == 7;
		for (int i = 0; i < RuleData.length; i++) {
			int[] r = RuleData[i];
			if (r[0] != mession)
				continue;
			// Rows are compared with playerHeights and columns with playerWidths, so either half,
			// index 0 or 1, standing on the switch cell counts.
			boolean on = (playerHeights[0] == r[1] && playerWidths[0] == r[2])
					|| (playerHeights[1] == r[1] && playerWidths[1] == r[2]);
			if (on && (mapdata[r[1]][r[2]] == 6 || stand)) {
				for (int j = 3; j < r.length; j += 2) {
					// Each listed cell turns from 0 to 2, and from any other value to 0; on level
					// 6, pressing (19,3) switches (22,3) and (23,3) together.
					mapdata[r[j]][r[j + 1]] = mapdata[r[j]][r[j + 1]] == 0 ? 2 : 0;
				}
			}
		}
		// The caller's array is changed in place and returned.
		return mapdata;
	}

	/*****这一关是否有分身*****/
	public boolean HasSplit(int mession) {
		return GetSplit(PlayData, mession) != null;
	}

	/*****分身落点：{playerWidths[0], playerHeights[0], playerWidths[1], playerHeights[1]}*****/
	public int[] GetSplit(int[][] PlayData, int mession) {
		for (int i = 0; i < PlayData.length; i++) {
			if (PlayData[i][0] == mession) {
				// Rows are matched on their first value and the first match wins; level 10 gives
				// {9, 12, 10, 14}.
				return new int[] { PlayData[i][1], PlayData[i][2], PlayData[i][3], PlayData[i][4] };
			}
		}
		return null;
	}
}
