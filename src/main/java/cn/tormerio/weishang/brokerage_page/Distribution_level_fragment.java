package cn.tormerio.weishang.brokerage_page;

public class Distribution_level_fragment extends BrokeragePlainFragment {

	public Distribution_level_fragment() {
		super("分销等级");
	}
}
