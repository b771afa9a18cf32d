// Stand-in for the shop's server (POST /EPlus/<action>.action, JSONP replies, images), seeded from /shop-data.json.
package cn.tormerio.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.IntBinaryOperator;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * The shop's server for the app and its tests: {@code ShopServer.start(8765)} … {@code stop()}, or alone:
 * {@code java -cp <fastjson.jar>:stubs/data stubs/java/cn/tormerio/stub/ShopServer.java [port]}.
 * Every start loads the seed afresh; {@link #set} changes a top-level seed entry of the running instance.
 */
public class ShopServer {
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final int PAGE = 10, BRAND_PAGE = 5;

	private final HttpServer http;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Map<String, Function<Map<String, String>, Object>> actions = new HashMap<>();
	private final Set<String> codesSent = new HashSet<>();
	private JSONObject db;
	private int nextId = 1;
	private volatile boolean log;

	private ShopServer(int port) throws IOException {
		db = JSON.parseObject(read(ShopServer.class.getResourceAsStream("/shop-data.json")), Feature.OrderedField);
		prepare();
		table();
		http = HttpServer.create(new InetSocketAddress(port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(executor);
		http.start();
	}

	public static ShopServer start(int port) {
		try {
			return new ShopServer(port);
		} catch (IOException e) {
			throw new IllegalStateException("ShopServer cannot listen on " + port, e);
		}
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** Sets a top-level seed entry (a setting such as "distributionCount", or a whole list such as "brandIntroduces"). */
	public synchronized void set(String key, String value) {
		Object v;
		try {
			v = JSON.parse(value, Feature.OrderedField);
		} catch (RuntimeException e) {
			v = value;
		}
		db.put(key, v == null ? value : v);
		prepare();
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		ShopServer s = start(port);
		s.log = true;
		System.out.println("ShopServer: http://127.0.0.1:" + port + "/EPlus/<action>.action, actions: "
				+ String.join(", ", new java.util.TreeSet<>(s.actions.keySet())));
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String host = ex.getRequestHeaders().getFirst("Host");
		String base = "http://" + (host == null ? "127.0.0.1:" + http.getAddress().getPort() : host);
		byte[] body;
		String type;
		int status = 200;
		if (path.startsWith("/upload/")) {
			body = image(path);
			type = "image/png";
		} else if (path.startsWith("/wap/")) {
			body = ("<html><head><meta charset=\"utf-8\"><title>" + db.getJSONObject("shop").getString("branchName")
					+ "</title></head><body><h3>" + db.getJSONObject("shop").getString("branchName") + "</h3><p>" + path
					+ "</p></body></html>").getBytes(StandardCharsets.UTF_8);
			type = "text/html;charset=UTF-8";
		} else {
			Map<String, String> q = new HashMap<>();
			params(ex.getRequestURI().getRawQuery(), q);
			params(read(ex.getRequestBody()), q);
			String action = path.startsWith("/EPlus/") && path.endsWith(".action")
					? path.substring(7, path.length() - 7) : "";
			Function<Map<String, String>, Object> a = actions.get(action);
			if (log)
				System.out.println(ex.getRequestMethod() + " " + action + " " + q);
			String json;
			if (a == null) {
				status = 404;
				json = JSON.toJSONString(obj("msg", "no such action: " + action));
			} else {
				try {
					synchronized (this) {
						json = JSON.toJSONString(a.apply(q));
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
					status = 500;
					json = JSON.toJSONString(obj("msg", e.toString()));
				}
				json = json.replace("\"/upload/", "\"" + base + "/upload/").replace("\"/wap/", "\"" + base + "/wap/");
			}
			String cb = q.get("jsoncallback");
			body = (cb == null || cb.isEmpty() ? json : cb + "(" + json + ")").getBytes(StandardCharsets.UTF_8);
			type = "application/javascript;charset=UTF-8";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Connection", "close"); // no keep-alive across the tests' restarts
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static void params(String raw, Map<String, String> q) {
		if (raw == null || raw.isEmpty())
			return;
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0)
				q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	private static String read(InputStream in) throws IOException {
		try (InputStream s = in) {
			return new String(s.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	// ---------------------------------------------------------------- actions

	private void table() {
		// shop, home page, brand pages
		actions.put("tab_getBranchInfoByApp", q -> pick(shop(), "id", "branchName", "taBarColor", "iconUrl", "logo"));
		actions.put("tab_viewHomePage", q -> obj("status", "1"));
		actions.put("branch_getBranchInfoIndex", q -> obj("status", "1"));
		actions.put("tab_getYunXiaoBaoBranchIndex", q -> homePage());
		actions.put("appOrder_findIndexPolicy", q -> obj("isOpenIndexPolicy", shop().getString("isOpenIndexPolicy"),
				"orders", sales(s -> true).stream().limit(5).map(s -> pick(s, "userName", "totalMoney", "orderNO", "appOrderId", "branchInfoId"))
						.collect(Collectors.toList())));
		actions.put("tab_activityAdvertisement", q -> obj("activityName", shop().getJSONObject("seckill").getString("activityName"),
				"endTime", endTime(shop().getJSONObject("seckill")), "productList", items(shop().getJSONObject("seckill").getJSONArray("productIds"))));
		actions.put("tab_getCustomerServiceList", q -> shop().getJSONArray("customerService"));
		actions.put("tab_getAboutus", q -> obj("content", shop().getString("aboutUs")));
		actions.put("product_findBrandIntroduce", q -> page(list("brandIntroduces").stream()
				.map(b -> pick(b, "title", "content", "picUrl", "qrCode", "appId", "introduceId")).collect(Collectors.toList()), q, BRAND_PAGE));
		actions.put("product_findBrandContent", q -> brandContent(q));
		// products, cart, favourites, delivery
		actions.put("product_getProductDetail", q -> detail(q.get("id"), false));
		actions.put("product_getProductDetail2", q -> detail(q.get("produceId"), branch(q) != null));
		actions.put("product_getProductModelByAttribute", q -> modelByAttribute(q));
		actions.put("appOrder_checkAppProduct", q -> checkProducts(q));
		actions.put("product_addShoppingCart", q -> addToCart(q));
		actions.put("product_getCountShoppingCartNoRead", q -> obj("count",
				list("carts").stream().filter(is("memberId", q.get("memberId"))).mapToInt(c -> c.getIntValue("amount")).sum()));
		actions.put("product_getCollectionAppProductByParams", q -> first("collections", is("memberId", q.get("memberId")).and(is("productId", q.get("productId")))));
		actions.put("product_addCollectionAppProduct", q -> addCollection(q));
		actions.put("product_removeCollectionAppProduct", q -> list("collections").removeIf(is("memberId", q.get("memberId")).and(is("productId", q.get("productId"))))
				? obj("status", "1") : obj("status", "0", "msg", "该商品未收藏"));
		actions.put("tab_getCityByName", q -> cityByName(q.get("cityName")));
		actions.put("product_culculateProdTransportFee", q -> productFee(q));
		actions.put("product_culculateTransportFee", q -> modelFees(q));
		// member centre, addresses, regions
		actions.put("member_login", q -> login(q));
		actions.put("member_getMemberInfo", q -> memberInfo(q.get("memberId")));
		actions.put("member_addCustomerAddress", q -> addAddress(q));
		actions.put("member_getCustomerAddressList", q -> list("addresses").stream().filter(is("memberId", q.get("memberId")))
				.map(this::address).collect(Collectors.toList()));
		actions.put("tab_getProvinceList", q -> idNames(list("provinces")));
		actions.put("tab_getCityList", q -> idNames(cities(p -> p.getString("id").equals(q.get("provinceId")))));
		actions.put("tab_getAreaList", q -> idNames(cities(p -> true).stream().filter(is("id", q.get("cityId")))
				.flatMap(c -> objects(c.getJSONArray("areas")).stream()).collect(Collectors.toList())));
		// distributor application
		actions.put("branch_isCreateBranch", q -> applyConditions(q));
		actions.put("branch_getCheckCode", q -> checkCode(q.get("mobilePhone")));
		actions.put("branch_createBranch", q -> createBranch(q));
		actions.put("branch_getBranchStatus", q -> obj("status", first("branches", is("memberId", q.get("wsMemberId"))) != null ? "1" : "0"));
		// distribution management
		actions.put("branch_getBranchInfoByMember", q -> {
			JSONObject b = branch(q);
			return b == null ? null : obj("id", b.getString("branchInfoId"), "branchName", b.getString("branchName"),
					"taBarColor", shop().getString("taBarColor"), "iconUrl", shop().getString("iconUrl"));
		});
		actions.put("branch_findBranchs", q -> summary(branch(q)));
		actions.put("branch_getLowerLevelBranch", q -> lowerBranches(q));
		actions.put("branch_getAppQRcode", q -> objects(db.getJSONArray("qrcodes")).stream()
				.map(t -> JSON.parseObject(t.toJSONString().replace("{memberId}", String.valueOf(q.get("memberId"))))).collect(Collectors.toList()));
		actions.put("branch_getSaleRecordByBranchInfoForLower", q -> {
			JSONObject b = first("branches", is("branchInfoId", q.get("branchInfoId")));
			return b == null ? null : saleRecords(q, Collections.singleton(b.getString("branchInfoId")), obj("branchHead", head(b),
					"branchCreatDate", b.getString("branchCreatDate"), "branchName", b.getString("branchName")));
		});
		// commission, bonus, withdrawal
		actions.put("branch_getBranchInfoCommission", q -> commission(branch(q)));
		actions.put("branch_getBranchInfoBonus", q -> bonus(branch(q)));
		actions.put("branch_getSaleRecordByBranchInfo", q -> branch(q) == null ? null : saleRecords(q,
				"lineCommission".equals(q.get("type")) ? Collections.singleton(branch(q).getString("branchInfoId")) : lower(branch(q), 1), null));
		actions.put("branch_getLowerPriceByBranchInfo", q -> branch(q) == null ? null : saleRecords(q, lower(branch(q), 2), null));
		actions.put("branch_getReflectMoneyRecord", q -> branch(q) == null ? null : page(list("withdrawals").stream()
				.filter(is("branchInfoId", branch(q).getString("branchInfoId"))).sorted(Comparator.comparing((JSONObject w) -> w.getString("createDate")).reversed())
				.map(w -> pick(w, "createDate", "money", "status")).collect(Collectors.toList()), q, PAGE));
		actions.put("branch_applyReflectMoney", q -> withdraw(q));
	}

	// ---------------------------------------------------------------- shop and products

	private JSONObject shop() {
		return db.getJSONObject("shop");
	}

	private JSONObject homePage() {
		JSONObject s = shop();
		List<JSONObject> categories = list("categories").stream().map(c -> obj("id", c.getString("id"), "bigCategory", c.getString("bigCategory"),
				"itemName", c.getString("itemName"), "appProductList", items(list("products").stream().filter(is("categoryId", c.getString("id")))
						.filter(is("status", "1")).map(p -> p.getString("id")).collect(Collectors.toList()))))
				.collect(Collectors.toList());
		return obj("branchName", s.getString("branchName"), "logo", s.getString("logo"), "branchNotice", s.getString("branchNotice"),
				"homePage", s.getJSONArray("homePage"), "advertisementProduct", s.getJSONArray("advertisementProduct"),
				"recommendAppProducts", items(s.getJSONArray("recommend")), "appProductCategoryList", categories);
	}

	/** Product list items (home page, seckill, brand products) of the given ids. */
	private List<JSONObject> items(List<?> ids) {
		List<JSONObject> out = new ArrayList<>();
		for (Object id : ids) {
			JSONObject p = product(String.valueOf(id));
			if (p != null) {
				JSONObject m = cheapest(p);
				out.add(obj("id", p.getString("id"), "productName", p.getString("productname"), "price", m.getString("price"),
						"originalprice", m.getString("originalprice"), "imageUrl", p.getJSONArray("images").getString(0),
						"miaosha", p.getString("activity"), "modelId", m.getString("id")));
			}
		}
		return out;
	}

	private JSONObject product(String id) {
		return first("products", is("id", id));
	}

	private static JSONObject cheapest(JSONObject p) {
		return objects(p.getJSONArray("models")).stream().min(Comparator.comparingDouble(m -> m.getDoubleValue("price"))).get();
	}

	private JSONObject model(JSONObject p, String modelId) {
		return p == null ? null : objects(p.getJSONArray("models")).stream().filter(is("id", modelId)).findFirst().orElse(null);
	}

	private JSONObject detail(String id, boolean distributor) {
		JSONObject p = product(id);
		if (p == null)
			return null;
		p.put("readTimes", String.valueOf(p.getIntValue("readTimes") + 1));
		JSONObject d = pick(p, "id", "productname", "productCode", "factoryName", "transportCost", "isTransportPay", "userId", "sellCount",
				"readTimes", "shortDescription", "activity", "isFreeNumber", "freeNumber", "isProxySale", "isProxyProduce");
		double max = objects(p.getJSONArray("models")).stream().mapToDouble(m -> m.getDoubleValue("price")).max().orElse(0);
		d.put("maxLinePrice", distributor ? money(max * rate("line")) : "0");
		d.put("productUrl", "/wap/product/" + id + ".html");
		if ("true".equals(p.getString("activity")))
			d.put("endTime", endTime(p));
		d.put("productImageList", p.getJSONArray("images").stream().map(i -> obj("imageUrl", i)).collect(Collectors.toList()));
		d.put("productModelList", objects(p.getJSONArray("models")).stream().map(this::modelInfo).collect(Collectors.toList()));
		d.put("attributeKeyList", objects(p.getJSONArray("attributes")).stream().map(k -> obj("keyName", k.getString("keyName"),
				"valueList", objects(k.getJSONArray("values")).stream().map(v -> obj("id", v.getString("id"), "keyId", k.getString("id"),
						"valueName", v.getString("valueName"))).collect(Collectors.toList()))).collect(Collectors.toList()));
		return d;
	}

	private JSONObject modelInfo(JSONObject m) {
		return pick(m, "id", "price", "originalprice", "stock", "imageUrl");
	}

	private JSONObject modelByAttribute(Map<String, String> q) {
		JSONObject p = product(q.get("productId"));
		Set<String> values = new HashSet<>(split(q.get("valueIds")));
		return p == null ? null : objects(p.getJSONArray("models")).stream()
				.filter(m -> new HashSet<>(m.getJSONArray("valueIds").toJavaList(String.class)).equals(values)).findFirst().map(this::modelInfo).orElse(null);
	}

	private JSONObject checkProducts(Map<String, String> q) {
		List<String> ids = split(q.get("productIds")), models = split(q.get("modelIds")), amounts = split(q.get("amounts"));
		for (int i = 0; i < ids.size(); i++) {
			JSONObject p = product(ids.get(i)), m = model(p, i < models.size() ? models.get(i) : null);
			String code = p == null || m == null ? "4" : "0".equals(p.getString("status")) ? "2"
					: m.getIntValue("stock") < (i < amounts.size() ? Integer.parseInt(amounts.get(i)) : 1) ? "1" : null;
			if (code != null)
				return obj("code", code, "modelId", i < models.size() ? models.get(i) : "", "productId", ids.get(i));
		}
		return obj("isSuccess", "1");
	}

	private JSONObject addToCart(Map<String, String> q) {
		String member = q.get("memberId");
		JSONObject p = product(q.get("productId")), m = model(p, q.get("modelId"));
		if (member == null || member.isEmpty())
			return obj("isSuccess", "0", "msg", "请先登录");
		if (p == null || m == null)
			return obj("code", "4");
		if ("0".equals(p.getString("status")))
			return obj("code", "2");
		JSONObject line = first("carts", is("memberId", member).and(is("modelId", m.getString("id"))));
		int amount = Integer.parseInt(q.getOrDefault("amount", "1")) + (line == null ? 0 : line.getIntValue("amount"));
		if (amount > m.getIntValue("stock"))
			return obj("code", "1");
		if (line == null)
			list("carts").add(line = obj("memberId", member, "productId", p.getString("id"), "modelId", m.getString("id")));
		line.put("amount", amount);
		return obj("isSuccess", "1");
	}

	private JSONObject addCollection(Map<String, String> q) {
		String member = q.get("memberId"), id = q.get("productId");
		if (member == null || member.isEmpty())
			return obj("isSuccess", "0", "msg", "请先登录");
		if (product(id) == null)
			return obj("isSuccess", "0", "msg", "商品不存在");
		if (first("collections", is("memberId", member).and(is("productId", id))) != null)
			return obj("isSuccess", "0", "msg", "您已收藏过该商品");
		JSONObject c = pick(new JSONObject(new LinkedHashMap<>(q)), "memberId", "productId", "productName", "price", "originalprice", "imageUrl");
		c.put("id", "f" + nextId++);
		c.put("createDate", LocalDateTime.now().format(MINUTE));
		list("collections").add(c);
		return obj("isSuccess", "1");
	}

	/** The entry's end, endSeconds from now (two hours when the seed gives none). */
	private String endTime(JSONObject entry) {
		return LocalDateTime.now().plusSeconds(entry.containsKey("endSeconds") ? entry.getLongValue("endSeconds") : 7200).format(SECOND);
	}

	private JSONObject brandContent(Map<String, String> q) {
		JSONObject b = first("brandIntroduces", is("introduceId", q.get("introduceId")));
		if (b == null || b.getBooleanValue("deleted"))
			return obj("content", "");
		return obj("content", b.getString("html"), "briefing", b.getString("briefing"), "shareLink", "/wap/brand/" + b.getString("introduceId") + ".html",
				"shareImage", b.getString("picUrl"), "appId", b.getString("appId"), "introduceId", b.getString("introduceId"),
				"produceList", items(b.getJSONArray("productIds")).stream().map(i -> obj("produceId", i.get("id"), "productName", i.get("productName"),
						"price", i.get("price"), "originalprice", i.get("originalprice"), "imageUrl", i.get("imageUrl"), "modelId", i.get("modelId"),
						"miaosha", i.get("miaosha"))).collect(Collectors.toList()));
	}

	// ---------------------------------------------------------------- regions and delivery

	private List<JSONObject> cities(Predicate<JSONObject> province) {
		return list("provinces").stream().filter(province).flatMap(p -> objects(p.getJSONArray("cities")).stream()
				.peek(c -> c.put("provinceId", p.getString("id")))).collect(Collectors.toList());
	}

	private JSONObject city(String id) {
		return cities(p -> true).stream().filter(is("id", id)).findFirst().orElse(null);
	}

	private JSONObject cityByName(String name) {
		String n = name == null ? "" : name.replaceAll("市$", "");
		return cities(p -> true).stream().filter(c -> !n.isEmpty() && c.getString("name").replaceAll("市$", "").equals(n))
				.findFirst().map(c -> obj("cityId", c.getString("id"), "cityName", c.getString("name"), "provinceId", c.getString("provinceId")))
				.orElse(new JSONObject());
	}

	private boolean delivers(String cityId) {
		JSONObject c = city(cityId);
		return c != null && !first("provinces", is("id", c.getString("provinceId"))).getBooleanValue("noDelivery");
	}

	private JSONObject productFee(Map<String, String> q) {
		JSONObject p = product(q.get("productId"));
		if (p == null || !delivers(q.get("cityId")))
			return obj("code", "0");
		return obj("code", "1", "fee", "true".equals(p.getString("isTransportPay")) ? p.getString("transportCost") : "0.00");
	}

	private List<JSONObject> modelFees(Map<String, String> q) {
		List<String> models = split(q.get("modelIds")), amounts = split(q.get("amounts"));
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < models.size(); i++) {
			String id = models.get(i);
			JSONObject p = list("products").stream().filter(x -> model(x, id) != null).findFirst().orElse(null);
			if (p == null || !delivers(q.get("cityId"))) {
				out.add(obj("code", "0", "modelId", id));
				continue;
			}
			int amount = i < amounts.size() ? Integer.parseInt(amounts.get(i)) : 1;
			boolean free = !"true".equals(p.getString("isTransportPay"))
					|| "true".equals(p.getString("isFreeNumber")) && amount >= p.getIntValue("freeNumber");
			out.add(obj("code", "1", "modelId", id, "fee", free ? "0.00" : model(p, id).getString("transportFee") != null
					? model(p, id).getString("transportFee") : p.getString("transportCost")));
		}
		return out.isEmpty() ? Collections.singletonList(obj("code", "0")) : out;
	}

	private static List<JSONObject> idNames(List<JSONObject> list) {
		return list.stream().map(x -> pick(x, "id", "name")).collect(Collectors.toList());
	}

	// ---------------------------------------------------------------- members

	private JSONObject login(Map<String, String> q) {
		JSONObject m = first("members", is("mobilePhone", q.get("mobilePhone")).and(is("password", q.get("password"))));
		if (m == null)
			return obj("isSuccess", "0", "msg", "手机号或密码错误");
		JSONObject b = first("branches", is("memberId", m.getString("memberId")));
		return obj("isSuccess", "1", "memberId", m.getString("memberId"), "userName", m.getString("userName"),
				"mobilePhone", m.getString("mobilePhone"), "branchInfoId", b == null ? "" : b.getString("branchInfoId"));
	}

	private JSONObject memberInfo(String id) {
		JSONObject m = first("members", is("memberId", id));
		return m == null ? null : obj("member", pick(m, "memberId", "userName", "logo", "mobilePhone"), "orderCount", m.getString("orderCount"),
				"collect", String.valueOf(list("collections").stream().filter(is("memberId", id)).count()));
	}

	private JSONObject addAddress(Map<String, String> q) {
		if (first("members", is("memberId", q.get("memberId"))) == null)
			return obj("isSuccess", "0", "msg", "请先登录");
		JSONObject a = pick(new JSONObject(new LinkedHashMap<>(q)), "memberId", "contactPerson", "mobilePhone", "postcode", "province", "city", "area", "address");
		a.put("id", "a" + (100 + nextId++));
		list("addresses").add(a);
		return obj("isSuccess", "1", "id", a.getString("id"));
	}

	private JSONObject address(JSONObject a) {
		JSONObject out = pick(a, "id", "contactPerson", "mobilePhone", "postcode", "province", "city", "area", "address");
		JSONObject p = first("provinces", is("id", a.getString("province"))), c = city(a.getString("city"));
		out.put("provinceName", p == null ? "" : p.getString("name"));
		out.put("cityName", c == null ? "" : c.getString("name"));
		out.put("areaName", c == null ? "" : objects(c.getJSONArray("areas")).stream().filter(is("id", a.getString("area")))
				.map(x -> x.getString("name")).findFirst().orElse(""));
		return out;
	}

	// ---------------------------------------------------------------- distributor application

	private JSONObject applyConditions(Map<String, String> q) {
		JSONObject m = first("members", is("memberId", q.get("wsMemberId")));
		double need = db.getDoubleValue("needBuyMoney"), bought = m == null ? 0 : m.getDoubleValue("boughtMoney");
		return obj("isCreate", String.valueOf(list("branches").size() < db.getIntValue("maxBranches")),
				"isNeedBuyProduct", String.valueOf(need > 0), "hasBuyProduct", String.valueOf(bought > 0),
				"canApply", String.valueOf(need <= 0 || bought >= need), "needBuyMoney", money(need),
				"regInstructions", shop().getString("regInstructions"));
	}

	private JSONObject checkCode(String phone) {
		if (phone == null || !phone.matches("1\\d{10}"))
			return obj("code", "0", "msg", "手机号码格式不正确");
		codesSent.add(phone);
		System.out.println("ShopServer: 短信验证码 " + db.getString("checkCode") + " → " + phone);
		return obj("code", "1");
	}

	private JSONObject createBranch(Map<String, String> q) {
		String phone = q.get("mobilePhone");
		if (!codesSent.contains(phone) || !db.getString("checkCode").equals(q.get("checkCode")))
			return obj("code", "0", "msg", "验证码不正确");
		if (first("branches", is("mobilePhone", phone)) != null)
			return obj("code", "2", "msg", "该手机号已是分销商");
		JSONObject conditions = applyConditions(q);
		if ("false".equals(conditions.getString("isCreate")) || "false".equals(conditions.getString("canApply")))
			return obj("code", "3", "msg", "暂不符合申请条件");
		JSONObject m = first("members", is("memberId", q.get("wsMemberId")));
		if (m == null)
			m = first("members", is("mobilePhone", phone));
		if (m == null) {
			m = obj("memberId", "m" + (3000 + nextId++), "userName", "", "mobilePhone", phone, "password", phone.substring(5),
					"logo", "", "orderCount", "0", "boughtMoney", "0");
			list("members").add(m);
		}
		JSONObject b = obj("branchInfoId", "b" + (3000 + nextId++), "memberId", m.getString("memberId"), "parentId", "",
				"branchName", m.getString("userName").isEmpty() ? "微店" + phone.substring(7) : m.getString("userName") + "的微店",
				"mobilePhone", phone, "createDaysAgo", 0);
		list("branches").add(b);
		codesSent.remove(phone);
		prepare();
		return obj("code", "1", "memberId", m.getString("memberId"), "pwd", m.getString("password"), "branchInfoId", b.getString("branchInfoId"));
	}

	// ---------------------------------------------------------------- distribution and commission

	/** The distributor branch a request names, by branchInfoId, else by memberId. */
	private JSONObject branch(Map<String, String> q) {
		JSONObject b = first("branches", is("branchInfoId", q.get("branchInfoId")));
		return b != null ? b : first("branches", is("memberId", q.get("memberId")));
	}

	/** Ids of the branches `depth` levels below b. */
	private Set<String> lower(JSONObject b, int depth) {
		Set<String> ids = Collections.singleton(b.getString("branchInfoId"));
		for (int i = 0; i < depth; i++) {
			Set<String> up = ids;
			ids = list("branches").stream().filter(x -> up.contains(x.getString("parentId"))).map(x -> x.getString("branchInfoId")).collect(Collectors.toSet());
		}
		return ids;
	}

	private double rate(String kind) {
		return db.getJSONObject("rates").getDoubleValue(kind);
	}

	/** Sales matching, newest first. */
	private List<JSONObject> sales(Predicate<JSONObject> p) {
		return list("sales").stream().filter(p).sorted(Comparator.comparingLong((JSONObject s) -> s.getLongValue("day"))
				.thenComparing(s -> s.getIntValue("seq")).reversed()).collect(Collectors.toList());
	}

	private double total(Set<String> ids, LocalDate from) {
		return sales(s -> ids.contains(s.getString("branchInfoId")) && s.getLongValue("day") >= from.toEpochDay()).stream()
				.mapToDouble(s -> s.getDoubleValue("totalMoney")).sum();
	}

	/** Commission a distributor earns from its own sales, its lower and its lower-lower distributors since `from`. */
	private double[] commission(JSONObject b, LocalDate from) {
		return new double[] { total(Collections.singleton(b.getString("branchInfoId")), from) * rate("line"),
				total(lower(b, 1), from) * rate("channel"), "3".equals(db.getString("distributionCount")) ? total(lower(b, 2), from) * rate("lower") : 0 };
	}

	private JSONObject commission(JSONObject b) {
		if (b == null)
			return null;
		double[] all = commission(b, LocalDate.MIN), month = commission(b, from("themonth")), week = commission(b, from("7days"));
		double total = all[0] + all[1] + all[2], pending = week[0] + week[1] + week[2];
		double withdrawn = list("withdrawals").stream().filter(is("branchInfoId", b.getString("branchInfoId"))).mapToDouble(w -> w.getDoubleValue("money")).sum();
		return obj("distributeCount", db.getString("distributionCount"), "totalMoney", money(total), "memberMoney", money(Math.max(0, total - pending - withdrawn)),
				"reflectMoney", money(withdrawn), "monthMoney", money(month[0] + month[1] + month[2]), "estimateMoney", money(pending),
				"monthLineMoney", money(month[0]), "monthChannelMoney", money(month[1]), "monthThreeMoney", money(month[2]));
	}

	private JSONObject bonus(JSONObject b) {
		if (b == null)
			return null;
		JSONObject bonus = db.getJSONObject("bonus");
		List<JSONObject> levels = objects(bonus.getJSONArray("levels"));
		double[] c = commission(b, LocalDate.MIN);
		double earned = c[0] + c[1] + c[2];
		int invited = lower(b, 1).size(), at = 0;
		while (at + 1 < levels.size() && levels.get(at + 1).getIntValue("needInvite") <= invited && levels.get(at + 1).getDoubleValue("needCommision") <= earned)
			at++;
		JSONObject cur = levels.get(at), next = levels.get(Math.min(at + 1, levels.size() - 1));
		return obj("poolState", bonus.getString("poolState"), "showBonusPayment", bonus.getString("showBonusPayment"),
				"currentLevel", cur.getString("name"), "nextLevel", next.getString("name"),
				"currentLevelTotalMoney", cur.getString("totalMoney"), "nextLevelTotalMoney", next.getString("totalMoney"),
				"currentLevelCount", cur.getString("count"), "nextLevelCount", next.getString("count"), "isDefault", String.valueOf(at == 0),
				"currentEstimateMoney", money(cur.getDoubleValue("totalMoney") / cur.getIntValue("count")),
				"nextEstimateMoney", money(next.getDoubleValue("totalMoney") / next.getIntValue("count")),
				"needInvite", String.valueOf(Math.max(0, next.getIntValue("needInvite") - invited)),
				"needCommision", money(Math.max(0, next.getDoubleValue("needCommision") - earned)), "top", at + 1 == levels.size() ? "1" : "0");
	}

	private JSONObject summary(JSONObject b) {
		if (b == null)
			return null;
		Set<String> two = lower(b, 1), three = lower(b, 2);
		return obj("countForTwo", String.valueOf(two.size()), "moneyForTwo", money(total(two, LocalDate.MIN) * rate("channel")),
				"countForThree", String.valueOf(three.size()), "moneyForThree", money(total(three, LocalDate.MIN) * rate("lower")),
				"distributionCount", db.getString("distributionCount"));
	}

	private JSONObject lowerBranches(Map<String, String> q) {
		JSONObject b = branch(q);
		if (b == null)
			return null;
		boolean third = "3".equals(q.get("index"));
		Set<String> ids = lower(b, third ? 2 : 1);
		return page(list("branches").stream().filter(x -> ids.contains(x.getString("branchInfoId")))
				.sorted(Comparator.comparingLong((JSONObject x) -> x.getJSONObject("createDate").getLongValue("time")).reversed())
				.map(x -> {
					double sold = total(Collections.singleton(x.getString("branchInfoId")), LocalDate.MIN);
					return obj("branchHead", head(x), "branchInfoId", x.getString("branchInfoId"), "branchName", x.getString("branchName"),
							"createDate", x.getJSONObject("createDate"), "memberId", x.getString("memberId"), "mobilePhone", x.getString("mobilePhone"),
							"money", money(sold * rate(third ? "lower" : "channel")), "saleMoney", money(sold));
				}).collect(Collectors.toList()), q, PAGE);
	}

	private static String head(JSONObject b) {
		return "/upload/head/" + b.getString("branchInfoId") + ".png";
	}

	/**
	 * Sale records of the branches `ids` in the searchTime range. Without `current`: {dataList:[one per day, oldest first]};
	 * with it: {dataList:{current,count,pageList:[one per order, newest first]}, timeList:[one per day, newest first]}.
	 */
	private JSONObject saleRecords(Map<String, String> q, Set<String> ids, JSONObject memberDetail) {
		String range = q.get("searchTime");
		LocalDate today = LocalDate.now(), from = from(range);
		if (from.equals(LocalDate.MIN))
			from = sales(s -> ids.contains(s.getString("branchInfoId"))).stream().map(s -> LocalDate.ofEpochDay(s.getLongValue("day")))
					.min(Comparator.naturalOrder()).orElse(today);
		List<JSONObject> days = new ArrayList<>();
		for (LocalDate d = from; !d.isAfter(today); d = d.plusDays(1)) {
			long day = d.toEpochDay();
			days.add(record(d.format(DAY), sales(s -> ids.contains(s.getString("branchInfoId")) && s.getLongValue("day") == day).stream()
					.mapToDouble(s -> s.getDoubleValue("totalMoney")).sum()));
		}
		JSONObject out = new JSONObject(true);
		if (memberDetail != null)
			out.put("memberDetail", memberDetail);
		if (!q.containsKey("current")) {
			out.put("dataList", days);
			return out;
		}
		long start = from.toEpochDay();
		out.put("dataList", page(sales(s -> ids.contains(s.getString("branchInfoId")) && s.getLongValue("day") >= start).stream().map(s -> {
			JSONObject r = record(s.getString("orderTime"), s.getDoubleValue("totalMoney"));
			r.put("orderNO", s.getString("orderNO"));
			r.put("userName", s.getString("userName"));
			return r;
		}).collect(Collectors.toList()), q, PAGE));
		Collections.reverse(days);
		out.put("timeList", days);
		return out;
	}

	private JSONObject record(String day, double total) {
		return obj("orderTime", day, "totalMoney", money(total), "lineMoney", money(total * rate("line")),
				"channelMoney", money(total * rate("channel")), "lowerMoney", money(total * rate("lower")));
	}

	/** First day of a searchTime range; LocalDate.MIN for none (all time). */
	static LocalDate from(String range) {
		LocalDate t = LocalDate.now();
		switch (range == null ? "" : range) {
		case "1days": return t;
		case "3days": return t.minusDays(2);
		case "7days": return t.minusDays(6);
		case "theweek": return t.with(DayOfWeek.MONDAY);
		case "themonth": return t.withDayOfMonth(1);
		case "thequarter": return t.withMonth((t.getMonthValue() - 1) / 3 * 3 + 1).withDayOfMonth(1);
		default: return LocalDate.MIN;
		}
	}

	private JSONObject withdraw(Map<String, String> q) {
		JSONObject b = branch(q);
		if (b == null)
			return obj("isSuccess", "0", "msg", "您还不是分销商");
		double money;
		try {
			money = Double.parseDouble(q.get("money"));
		} catch (RuntimeException e) {
			money = 0;
		}
		if (money <= 0)
			return obj("isSuccess", "0", "msg", "请输入正确的金额");
		if (money > commission(b).getDoubleValue("memberMoney") + 0.001)
			return obj("isSuccess", "0", "msg", "可提现金额不足");
		list("withdrawals").add(obj("branchInfoId", b.getString("branchInfoId"), "money", money(money), "status", "1",
				"createDate", LocalDateTime.now().format(MINUTE), "realName", q.get("realName"), "bankName", q.get("bankName"), "cardNo", q.get("cardNo")));
		return obj("isSuccess", "1", "memberMoney", commission(b).getString("memberMoney"));
	}

	// ---------------------------------------------------------------- data helpers

	/** Derived fields of the seed: dates from the relative days, order numbers. */
	private void prepare() {
		LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
		List<JSONObject> sales = list("sales");
		for (int i = 0; i < sales.size(); i++) {
			JSONObject s = sales.get(i);
			if (s.containsKey("day"))
				continue;
			LocalDate d = now.toLocalDate().minusDays(s.getIntValue("daysAgo"));
			s.put("day", d.toEpochDay());
			s.put("seq", i);
			s.put("orderTime", d.format(DAY));
			s.put("orderNO", "YP" + d.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", i + 1));
			s.put("appOrderId", "o" + (i + 1));
		}
		for (JSONObject w : list("withdrawals"))
			if (!w.containsKey("createDate"))
				w.put("createDate", now.minusDays(w.getIntValue("daysAgo")).withHour(10).withMinute(30).format(MINUTE));
		for (JSONObject b : list("branches"))
			if (!b.containsKey("createDate")) {
				LocalDateTime t = now.minusDays(b.getIntValue("createDaysAgo"));
				b.put("branchCreatDate", t.format(DAY));
				b.put("createDate", obj("time", t.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()));
			}
	}

	private List<JSONObject> list(String key) {
		return objects(db.getJSONArray(key));
	}

	/** The JSONObjects of an array, live (changes go to the array). */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static List<JSONObject> objects(JSONArray a) {
		return a == null ? new ArrayList<>() : (List) a;
	}

	private JSONObject first(String key, Predicate<JSONObject> p) {
		return list(key).stream().filter(p).findFirst().orElse(null);
	}

	private static Predicate<JSONObject> is(String field, String value) {
		return o -> value != null && value.equals(o.getString(field));
	}

	private static List<String> split(String s) {
		return s == null || s.isEmpty() ? new ArrayList<>() : Arrays.asList(s.split(","));
	}

	private static String money(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	private static JSONObject pick(JSONObject from, String... keys) {
		JSONObject o = new JSONObject(true);
		for (String k : keys)
			if (from.containsKey(k))
				o.put(k, from.get(k));
		return o;
	}

	private static JSONObject page(List<JSONObject> all, Map<String, String> q, int size) {
		int current;
		try {
			current = Math.max(1, Integer.parseInt(q.get("current")));
		} catch (RuntimeException e) {
			current = 1;
		}
		int pages = Math.max(1, (all.size() + size - 1) / size);
		return obj("current", current, "count", all.size(), "pages", pages, "pageCount", size,
				"pageList", all.subList(Math.min(all.size(), (current - 1) * size), Math.min(all.size(), current * size)));
	}

	// ---------------------------------------------------------------- images

	/** A generated PNG: a square QR-like pattern under /upload/qr/, a wide picture for banners and ads, a tinted square otherwise. */
	static byte[] image(String path) {
		int hash = path.hashCode(), tint = 0x808080 | (hash & 0x7f7f7f);
		if (path.contains("/qr/"))
			return png(200, 200, (x, y) -> {
				int cx = x / 8, cy = y / 8;
				boolean finder = (cx < 7 || cx > 17) && cy < 7 || cx < 7 && cy > 17;
				boolean dark = finder ? (Math.max(Math.abs(cx % 18 - 3), Math.abs(cy % 18 - 3)) != 2)
						: Integer.bitCount((cx * 31 + cy * 17) ^ hash) % 2 == 0;
				return dark ? 0x000000 : 0xffffff;
			});
		boolean wide = path.contains("/banner/") || path.contains("/ad/");
		return png(wide ? 640 : 240, wide ? 260 : 240, (x, y) -> (x + y) % 40 < 20 ? tint : tint - 0x101010);
	}

	static byte[] png(int w, int h, IntBinaryOperator rgb) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
				for (int y = 0; y < h; y++) {
					z.write(0);
					for (int x = 0; x < w; x++) {
						int c = rgb.applyAsInt(x, y);
						z.write(c >> 16 & 255);
						z.write(c >> 8 & 255);
						z.write(c & 255);
					}
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			chunk(out, "IHDR", new byte[] { 0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0 });
			chunk(out, "IDAT", raw.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		writeInt(out, data.length);
		out.write(t);
		out.write(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16 & 255);
		out.write(v >>> 8 & 255);
		out.write(v & 255);
	}
}
