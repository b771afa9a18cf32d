package cn.tormerio.weishang.brokerage_page;

public class Performance_record_fragment extends BrokeragePlainFragment {

	public Performance_record_fragment() {
		super("业绩记录");
	}
}
