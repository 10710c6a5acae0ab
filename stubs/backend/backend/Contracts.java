package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in: the trading homes' contracts (made from an enquiry and approved by each side
 * with a one-time code), the transactions and their tracking (shipping, delivery, payment,
 * feedback), the network of connection requests, the member directory, and the bills raised
 * against the purchase orders of the seed. Most of these calls carry a user id but no session
 * token: a call that carries a token is held to the session rule, one that carries none names its
 * user by id, and an unknown id gets status 422.
 */
final class Contracts {

    /** A contract between a buyer and a seller, and its one tracked shipment. */
    static final class Contract {
        String id;
        String productId;
        String buyer;
        String seller;
        String createdBy;
        String contractType;
        String unit;
        String price;
        String qty;
        String contractDate;
        String deliveryDate;
        String penaltyDesc;
        String sellerTerm;
        JsonObject payment = Json.obj("accountName", "", "accountNo", "", "ifscCode", "", "duration", "");
        String buyerApproved = "0";
        String sellerApproved = "0";
        /** The side ("buyer" or "seller") whose approval waits for its code, per user. */
        final Map<String, String> pending = new LinkedHashMap<>();
        String approvalDate = "";
        String approvalTime = "";
        String shipped = "0";
        String delivered = "0";
        String paid = "0";
        String driverName = "";
        String driverMobile = "";
        String vehicleNo = "";
        String logisticCompany = "";
        String shippedQty = "";
        String actualDeliveryDate = "";
        String utnNo = "";
        String amount = "";
        String paymentDate = "";
        JsonArray buyerFeedback;
        JsonArray sellerFeedback;

        boolean approved() {
            return buyerApproved.equals("1") && sellerApproved.equals("1");
        }

        boolean closed() {
            return paid.equals("1") && buyerFeedback != null && sellerFeedback != null;
        }
    }

    /** A connection request; isAccepted "0" waiting, "1" accepted, "2" rejected, "3" disconnected. */
    static final class Relation {
        String id;
        String from;
        String to;
        String isAccepted = "0";
    }

    /** A bill raised against a purchase order. */
    static final class Bill {
        String id;
        String poId;
        String billNumber;
        String date;
        String quantity;
        String truckNumber;
        String status;
        JsonObject info;
    }

    private static final Object LOCK = new Object();
    private static final Map<String, Contract> contracts = new LinkedHashMap<>();
    private static final Map<String, Relation> relations = new LinkedHashMap<>();
    private static final List<Bill> bills = new ArrayList<>();
    private static boolean seedBillsLoaded;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private Contracts() {
    }

    static void register() {
        Server.route("productCommodityParam", Contracts::productParams);
        Server.route("createContract", Contracts::create);
        Server.route("updateProcrumentContract", Contracts::update);
        Server.route("getContractOTP", Contracts::sendCode);
        Server.route("resendContractOTP", Contracts::sendCode);
        Server.route("confirmContractOTP", Contracts::confirmCode);
        Server.route("getContractDetails", Contracts::details);
        Server.route("listMyContracts", Contracts::list);
        Server.route("myOpenTransactions", req -> transactions(req, false));
        Server.route("myClosedTransactions", req -> transactions(req, true));
        Server.route("getContractTrack", Contracts::track);
        Server.route("deliveryDetails", Contracts::deliveryDetails);
        Server.route("submitShippindDetails", Contracts::ship);
        Server.route("submitDelivered", Contracts::deliver);
        Server.route("submitPaymentDetails", Contracts::pay);
        Server.route("feebackQuestions", Contracts::questions);
        Server.route("submitFeedback", Contracts::feedback);
        Server.route("sendRequest", Contracts::sendRequest);
        Server.route("pendingRequests", Contracts::pendingRequests);
        Server.route("peopleSuggested", Contracts::peopleSuggested);
        Server.route("acceptRequest", req -> answer(req, "1", "Request accepted"));
        Server.route("rejectRequest", req -> answer(req, "2", "Request rejected"));
        Server.route("allAccepetedRequests", Contracts::connections);
        Server.route("sendRequestStatus", Contracts::requestStatus);
        Server.route("makeUnfriend", Contracts::unfriend);
        Server.route("getDirectory", Contracts::directory);
        Server.route("getGenerateBillList", Contracts::purchaseOrders);
        Server.route("getGenerateBillDetails", Contracts::purchaseOrder);
        Server.route("postGenerateBill", Contracts::generateBill);
        Server.route("getGenerateBillInfo", Contracts::billInfo);
    }

    /** Every registered user; ids are given in sequence from 1. */
    private static List<Store.User> users() {
        List<Store.User> all = new ArrayList<>();
        for (int id = 1; Server.store.user(String.valueOf(id)) != null; id++) {
            all.add(Server.store.user(String.valueOf(id)));
        }
        return all;
    }

    private static String fullName(Store.User user) {
        return (user.firstName + " " + user.lastName).trim();
    }

    private static String company(Store.User user) {
        return user == null ? "" : user.company;
    }

    private static String roleName(Store.User user) {
        JsonObject role = Server.store.seed.find("roles", user.role);
        return role == null ? "" : role.get("role").getAsString();
    }

    /**
     * The listing a contract is about, as kept by the listings' endpoints: pName, pDesc, image and
     * its quality specifications[] {id, name, type, value, toValue, selectedLabel}; null if none.
     */
    private static JsonObject product(String id) {
        Listings.Product product;
        JsonArray params;
        synchronized (Listings.class) {
            product = Listings.products.get(id);
            if (product == null) {
                return null;
            }
            params = product.qaParams.deepCopy();
        }
        JsonObject out = Json.obj("pName", product.title, "pDesc", product.desc, "image", Listings.commodityImage(product.commodityId));
        JsonArray specifications = new JsonArray();
        for (JsonElement element : params) {
            JsonObject sent = element.getAsJsonObject();
            JsonObject param = Server.store.seed.find("quality_params", field(sent, "id"));
            if (param == null) {
                continue;
            }
            JsonObject spec = Json.obj("id", field(sent, "id"), "name", param.get("name").getAsString(),
                    "type", param.get("type").getAsString(), "value", field(sent, "value"), "toValue", field(sent, "otherValue"));
            if (param.get("type").getAsString().equals("2")) {
                for (JsonElement value : param.getAsJsonArray("values")) {
                    if (value.getAsJsonObject().get("id").getAsString().equals(field(sent, "value"))) {
                        spec.addProperty("selectedLabel", value.getAsJsonObject().get("name").getAsString());
                    }
                }
            }
            specifications.add(spec);
        }
        out.add("specifications", specifications);
        return out;
    }

    /** productCommodityParam {product_id, user_id}: the listing's quality specifications[]. */
    private static JsonObject productParams(Req req) {
        Server.store.caller(req);
        JsonObject product = product(req.get("product_id"));
        if (product == null) {
            return Json.bad("No such listing");
        }
        JsonObject reply = Json.ok("Quality parameters");
        reply.add("specifications", product.get("specifications"));
        return reply;
    }

    private static String productField(Contract contract, String field) {
        JsonObject product = product(contract.productId);
        return product != null && product.has(field) ? product.get(field).getAsString() : "";
    }

    private static Contract contract(String id, Store.User user) {
        Contract contract = contracts.get(id);
        if (contract == null || !(user.id.equals(contract.buyer) || user.id.equals(contract.seller))) {
            throw new Server.Fail(Json.bad("No such contract"));
        }
        return contract;
    }

    // ---- contracts ----

    /**
     * createContract {user_id, product_id?, buyer_id, seller_id, contract_type, unit_id, pricepro,
     * quantitypro, contract_date, delivery_date, panalty_dec, seller_term, buyer_approval,
     * seller_approval, payment_details}: the creator's side, approving, then waits for its code
     * (getContractOTP, confirmContractOTP).
     */
    private static JsonObject create(Req req) {
        Store.User user = Server.store.caller(req);
        String buyer = req.get("buyer_id");
        String seller = req.get("seller_id");
        if (!(user.id.equals(buyer) || user.id.equals(seller)) || Server.store.user(buyer) == null
                || Server.store.user(seller) == null || buyer.equals(seller)) {
            return Json.bad("A contract needs you and another member as buyer and seller");
        } else if (req.get("pricepro").trim().isEmpty() || req.get("quantitypro").trim().isEmpty()) {
            return Json.bad("Enter the price and the quantity");
        } else if (req.get("contract_date").trim().isEmpty() || req.get("delivery_date").trim().isEmpty()) {
            return Json.bad("Enter the contract and delivery dates");
        }
        JsonObject unit = Server.store.seed.find("units", req.get("unit_id"));
        Contract contract = new Contract();
        contract.productId = req.get("product_id");
        contract.buyer = buyer;
        contract.seller = seller;
        contract.createdBy = user.id;
        contract.contractType = req.get("contract_type");
        contract.unit = unit == null ? "" : unit.get("name").getAsString();
        contract.price = req.get("pricepro").trim();
        contract.qty = req.get("quantitypro").trim();
        contract.contractDate = req.get("contract_date");
        contract.deliveryDate = req.get("delivery_date");
        contract.penaltyDesc = req.get("panalty_dec");
        contract.sellerTerm = req.get("seller_term");
        if (user.id.equals(seller)) {
            contract.payment = paymentDetails(req.get("payment_details"));
        }
        synchronized (LOCK) {
            contract.id = String.valueOf(contracts.size() + 1);
            contracts.put(contract.id, contract);
            if (req.get(user.id.equals(buyer) ? "buyer_approval" : "seller_approval").equals("1")) {
                contract.pending.put(user.id, user.id.equals(buyer) ? "buyer" : "seller");
            }
        }
        JsonObject reply = Json.ok("Contract created. Confirm it with the code sent to your mobile.");
        reply.addProperty("contract_id", contract.id);
        return reply;
    }

    /** The bank details sent as JSON text (account_name, account_no, ifsc_code, duration). */
    private static JsonObject paymentDetails(String text) {
        JsonObject sent = text.isEmpty() ? new JsonObject() : Json.parse(text).getAsJsonObject();
        return Json.obj("accountName", field(sent, "account_name"), "accountNo", field(sent, "account_no"),
                "ifscCode", field(sent, "ifsc_code"), "duration", field(sent, "duration"));
    }

    private static String field(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    /**
     * updateProcrumentContract {user_id, contract_id, panalty_dec, seller_term, buyer_approval,
     * seller_approval, payment_details}: a side that has not approved yet sets its terms (the buyer
     * the penalty, the seller the bank details) and, approving, waits for its code.
     */
    private static JsonObject update(Req req) {
        Store.User user = Server.store.caller(req);
        synchronized (LOCK) {
            Contract contract = contract(req.get("contract_id"), user);
            boolean buyer = user.id.equals(contract.buyer);
            if ((buyer ? contract.buyerApproved : contract.sellerApproved).equals("1")) {
                return Json.bad("You have already approved this contract");
            }
            if (buyer) {
                contract.penaltyDesc = req.get("panalty_dec");
            } else {
                contract.payment = paymentDetails(req.get("payment_details"));
                if (!req.get("seller_term").isEmpty()) {
                    contract.sellerTerm = req.get("seller_term");
                }
            }
            if (req.get(buyer ? "buyer_approval" : "seller_approval").equals("1")) {
                contract.pending.put(user.id, buyer ? "buyer" : "seller");
            }
            JsonObject reply = Json.ok("Contract updated");
            reply.addProperty("contract_id", contract.id);
            return reply;
        }
    }

    /** getContractOTP and resendContractOTP {user_id, contract_}: a code to the user's mobile. */
    private static JsonObject sendCode(Req req) {
        Store.User user = Server.store.caller(req);
        synchronized (LOCK) {
            Contract contract = contract(req.get("contract_"), user);
            if (!contract.pending.containsKey(user.id)) {
                return Json.bad("There is no approval of yours to confirm");
            }
        }
        String code = Server.store.newCode(user.mobile);
        System.out.println("backend stand-in: contract code for " + user.mobile + " is " + code);
        return Json.ok("A one-time code has been sent to " + user.mobile);
    }

    /**
     * confirmContractOTP {user_id, contract_, otp_val}: the right code approves the user's side;
     * when both sides have approved, the shipment's tracking starts.
     */
    private static JsonObject confirmCode(Req req) {
        Store.User user = Server.store.caller(req);
        synchronized (LOCK) {
            Contract contract = contract(req.get("contract_"), user);
            String side = contract.pending.get(user.id);
            if (side == null) {
                return Json.bad("There is no approval of yours to confirm");
            } else if (!Server.store.useCode(user.mobile, req.get("otp_val").trim())) {
                return Json.bad("The code is not right. Please try again.");
            }
            contract.pending.remove(user.id);
            if (side.equals("buyer")) {
                contract.buyerApproved = "1";
            } else {
                contract.sellerApproved = "1";
            }
            if (contract.approved()) {
                contract.approvalDate = LocalDate.now().format(DAY);
                contract.approvalTime = LocalTime.now().withNano(0).toString();
            }
        }
        return Json.ok("Contract approved");
    }

    /** getContractDetails {contract_, user_id}: the contract as either side sees it. */
    private static JsonObject details(Req req) {
        Store.User user = Server.store.caller(req);
        synchronized (LOCK) {
            Contract contract = contract(req.get("contract_"), user);
            Store.User buyer = Server.store.user(contract.buyer);
            Store.User seller = Server.store.user(contract.seller);
            JsonObject data = Json.obj("contract_id", contract.id, "commodity", productField(contract, "pName"),
                    "contractDate", contract.contractDate, "deliveryDate", contract.deliveryDate,
                    "buyerName", fullName(buyer), "buyer", contract.buyer, "sellerName", fullName(seller),
                    "seller", contract.seller, "penaltyDesc", contract.penaltyDesc, "sellerTerm", contract.sellerTerm,
                    "isBuyerApproved", contract.buyerApproved, "isSellerApproved", contract.sellerApproved,
                    "price", contract.price, "qty", contract.qty, "pDesc", productField(contract, "pDesc"),
                    "brokerName", "", "broker_company_name", "", "buyer_company_name", buyer.company,
                    "seller_company_name", seller.company, "poNumber", "", "isDiscount", "0", "unit", contract.unit,
                    "pRebate", "", "contractType", contract.contractType, "contractCreatedId", contract.createdBy);
            data.add("payment_details", contract.payment.deepCopy());
            JsonObject product = product(contract.productId);
            data.add("specifications", product != null && product.has("specifications")
                    ? product.get("specifications").deepCopy() : new JsonArray());
            return Json.ok("Contract details", data);
        }
    }

    /** listMyContracts {user_id, company_id}: the user's contracts, newest first. */
    private static JsonObject list(Req req) {
        Store.User user = Server.store.caller(req);
        JsonArray data = new JsonArray();
        synchronized (LOCK) {
            for (Contract contract : contracts.values()) {
                if (user.id.equals(contract.buyer) || user.id.equals(contract.seller)) {
                    Store.User buyer = Server.store.user(contract.buyer);
                    Store.User seller = Server.store.user(contract.seller);
                    data.add(Json.obj("contract_id", contract.id, "commodity", productField(contract, "pName"),
                            "contractDate", contract.contractDate, "deliveryDate", contract.deliveryDate,
                            "buyerName", fullName(buyer), "sellerCompanyName", seller.company,
                            "buyerCompanyName", buyer.company, "buyer", contract.buyer, "sellerName", fullName(seller),
                            "seller", contract.seller, "product_id", contract.productId,
                            "isBuyerApproved", contract.buyerApproved, "isSellerApproved", contract.sellerApproved,
                            "contractCreatedId", contract.createdBy));
                }
            }
        }
        if (data.size() == 0) {
            return Json.bad("No contracts yet");
        }
        JsonArray newest = new JsonArray();
        for (int i = data.size() - 1; i >= 0; i--) {
            newest.add(data.get(i));
        }
        return Json.ok("Contracts", newest);
    }

    /**
     * myOpenTransactions / myClosedTransactions {user_id, searchstr, search_commodity}: the user's
     * approved contracts whose shipment is still running (open) or paid and rated by both (closed);
     * searchstr matches the product or a company, search_commodity the product.
     */
    private static JsonObject transactions(Req req, boolean closed) {
        Store.User user = Server.store.caller(req);
        String text = req.get("searchstr").trim().toLowerCase();
        String commodity = req.get("search_commodity").trim().toLowerCase();
        JsonArray data = new JsonArray();
        synchronized (LOCK) {
            for (Contract contract : contracts.values()) {
                if (!(user.id.equals(contract.buyer) || user.id.equals(contract.seller)) || !contract.approved()
                        || contract.closed() != closed) {
                    continue;
                }
                String pName = productField(contract, "pName");
                String buyerCompany = company(Server.store.user(contract.buyer));
                String sellerCompany = company(Server.store.user(contract.seller));
                if (!(pName + " " + buyerCompany + " " + sellerCompany).toLowerCase().contains(text)
                        || !pName.toLowerCase().contains(commodity)) {
                    continue;
                }
                String remaining = contract.delivered.equals("1") ? "0" : contract.qty;
                data.add(Json.obj("contract_id", contract.id, "contractDate", contract.contractDate, "qty", contract.qty,
                        "price", contract.price, "unit", contract.unit, "image", productField(contract, "image"),
                        "pName", pName, "listingId", contract.productId, "seller_company_name", sellerCompany,
                        "buyer_company_name", buyerCompany, "poNumber", "", "remainingqty", remaining,
                        "deliveryDate", contract.deliveryDate, "qouteId", "0", "trackId", contract.id,
                        "buyer_id", contract.buyer, "seller_id", contract.seller));
            }
        }
        if (data.size() == 0) {
            return Json.bad(closed ? "No closed transactions" : "No open transactions");
        }
        return Json.ok("Transactions", data);
    }

    // ---- tracking ----

    /** The approved contract a tracking call names (contract_id), for one of its sides. */
    private static Contract tracked(Req req, Store.User user) {
        Contract contract = contract(req.get("contract_id"), user);
        if (!contract.approved()) {
            throw new Server.Fail(Json.bad("This contract is not approved by both sides yet"));
        }
        return contract;
    }

    /** getContractTrack {user_id, contract_id, trackId}: the shipment's five steps for this user. */
    private static JsonObject track(Req req) {
        Store.User user = Server.store.caller(req);
        synchronized (LOCK) {
            Contract contract = tracked(req, user);
            Store.User buyer = Server.store.user(contract.buyer);
            Store.User seller = Server.store.user(contract.seller);
            JsonArray own = user.id.equals(contract.buyer) ? contract.buyerFeedback : contract.sellerFeedback;
            JsonObject data = Json.obj("deliveryLocation", buyer.city, "location", buyer.city,
                    "seller_id", contract.seller, "buyer_id", contract.buyer,
                    "buyerName", fullName(buyer), "buyerMobile", buyer.mobile, "buyerCompany", buyer.company,
                    "sellerName", fullName(seller), "sellerMobile", seller.mobile, "sellerCompany", seller.company,
                    "approved", "1", "shipped", contract.shipped, "delivered", contract.delivered,
                    "payment", contract.paid, "feedback", own == null ? "0" : "1",
                    "driver_name", contract.driverName, "driver_mobile", contract.driverMobile, "logistic_company", contract.logisticCompany,
                    "vehical_no", contract.vehicleNo, "approvalDate", contract.approvalDate,
                    "approvalTime", contract.approvalTime, "contrctDeliveryDate", contract.deliveryDate,
                    "actualDeliveryDate", contract.actualDeliveryDate, "deliverQuantity", contract.shippedQty,
                    "utn_no", contract.utnNo, "amount", contract.amount, "paymentDate", contract.paymentDate,
                    "payment_date", contract.paymentDate,
                    "qty", contract.shippedQty.isEmpty() ? contract.qty : contract.shippedQty, "unit", contract.unit,
                    "sellerFeedback", contract.sellerFeedback == null ? "0" : "1",
                    "buyerFeedback", contract.buyerFeedback == null ? "0" : "1");
            data.add("sellerFeedbackDetails", contract.sellerFeedback == null ? new JsonArray() : contract.sellerFeedback.deepCopy());
            data.add("buyerFeedbackDetails", contract.buyerFeedback == null ? new JsonArray() : contract.buyerFeedback.deepCopy());
            return Json.ok("Tracking", data);
        }
    }

    /** deliveryDetails {user_id, contract_id}: the agreed and the actual delivery. */
    private static JsonObject deliveryDetails(Req req) {
        Store.User user = Server.store.caller(req);
        synchronized (LOCK) {
            Contract contract = tracked(req, user);
            return Json.ok("Delivery details", Json.obj("deliveryDate", contract.deliveryDate,
                    "deliveryLocation", Server.store.user(contract.buyer).city,
                    "deliveryActualDate", contract.actualDeliveryDate));
        }
    }

    /** submitShippindDetails {user_id, contract_id, unit_id, driver_name, driver_mobile, vehical_no, logistic_company, qty}: the seller ships. */
    private static JsonObject ship(Req req) {
        Store.User user = Server.store.caller(req);
        synchronized (LOCK) {
            Contract contract = tracked(req, user);
            if (!user.id.equals(contract.seller)) {
                return Json.bad("Only the seller enters the shipping details");
            } else if (contract.shipped.equals("1")) {
                return Json.bad("The goods have already been shipped");
            } else if (req.get("driver_name").trim().isEmpty() || req.get("driver_mobile").trim().length() < 10
                    || req.get("vehical_no").trim().isEmpty() || req.get("qty").trim().isEmpty()) {
                return Json.bad("Enter the driver, the driver's mobile, the truck and the quantity");
            }
            contract.driverName = req.get("driver_name").trim();
            contract.driverMobile = req.get("driver_mobile").trim();
            contract.vehicleNo = req.get("vehical_no").trim();
            contract.logisticCompany = req.get("logistic_company").trim();
            contract.shippedQty = req.get("qty").trim();
            contract.shipped = "1";
            return Json.ok("Shipping details saved");
        }
    }

    /** submitDelivered {user_id, contract_id, delivery_date}: the buyer confirms delivery. */
    private static JsonObject deliver(Req req) {
        Store.User user = Server.store.caller(req);
        synchronized (LOCK) {
            Contract contract = tracked(req, user);
            if (!user.id.equals(contract.buyer)) {
                return Json.bad("Only the buyer confirms the delivery");
            } else if (!contract.shipped.equals("1")) {
                return Json.bad("The goods have not been shipped yet");
            } else if (req.get("delivery_date").trim().isEmpty()) {
                return Json.bad("Select the delivery date");
            }
            contract.actualDeliveryDate = req.get("delivery_date").trim();
            contract.delivered = "1";
            return Json.ok("Delivery confirmed");
        }
    }

    /** submitPaymentDetails {user_id, contract_id, utn_no, amount_, payment_date}: the buyer pays. */
    private static JsonObject pay(Req req) {
        Store.User user = Server.store.caller(req);
        synchronized (LOCK) {
            Contract contract = tracked(req, user);
            if (!user.id.equals(contract.buyer)) {
                return Json.bad("Only the buyer enters the payment");
            } else if (!contract.delivered.equals("1")) {
                return Json.bad("The delivery has not been confirmed yet");
            } else if (req.get("amount_").trim().isEmpty() || req.get("payment_date").trim().isEmpty()) {
                return Json.bad("Enter the amount and the payment date");
            }
            contract.utnNo = req.get("utn_no").trim();
            contract.amount = req.get("amount_").trim();
            contract.paymentDate = req.get("payment_date").trim();
            contract.paid = "1";
            return Json.ok("Payment details saved");
        }
    }

    /** feebackQuestions {user_id, contract_id, trackId}: the seed's questions with this user's answers. */
    private static JsonObject questions(Req req) {
        Store.User user = Server.store.caller(req);
        JsonArray own;
        synchronized (LOCK) {
            Contract contract = tracked(req, user);
            own = user.id.equals(contract.buyer) ? contract.buyerFeedback : contract.sellerFeedback;
        }
        JsonArray data = new JsonArray();
        for (JsonElement element : Server.store.seed.list("feedback_questions")) {
            JsonObject question = element.getAsJsonObject();
            JsonArray answers = new JsonArray();
            for (JsonElement answer : question.getAsJsonArray("anwsers")) {
                JsonObject item = answer.getAsJsonObject().deepCopy();
                item.addProperty("selected", chosen(own, question.get("question_id").getAsString(), item.get("answer_id").getAsString()) ? "1" : "0");
                answers.add(item);
            }
            JsonObject row = Json.obj("question_id", question.get("question_id").getAsString(), "question", question.get("question").getAsString());
            row.add("anwsers", answers);
            data.add(row);
        }
        return Json.ok("Feedback questions", data);
    }

    private static boolean chosen(JsonArray given, String question, String answer) {
        if (given != null) {
            for (JsonElement element : given) {
                JsonObject item = element.getAsJsonObject();
                if (item.get("question_id").getAsString().equals(question) && item.get("answer_id").getAsString().equals(answer)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** submitFeedback {user_id, contract_id, trackId, answers: JSON text [{que, ans}]}: once per side, after payment. */
    private static JsonObject feedback(Req req) {
        Store.User user = Server.store.caller(req);
        synchronized (LOCK) {
            Contract contract = tracked(req, user);
            boolean buyer = user.id.equals(contract.buyer);
            if (!contract.paid.equals("1")) {
                return Json.bad("Feedback opens once the payment is made");
            } else if ((buyer ? contract.buyerFeedback : contract.sellerFeedback) != null) {
                return Json.bad("You have already given your feedback");
            }
            JsonArray given = new JsonArray();
            for (JsonElement element : Json.parse(req.get("answers").isEmpty() ? "[]" : req.get("answers")).getAsJsonArray()) {
                JsonObject answer = element.getAsJsonObject();
                given.add(Json.obj("question_id", field(answer, "que"), "answer_id", field(answer, "ans")));
            }
            if (given.size() == 0) {
                return Json.bad("Answer the questions");
            }
            if (buyer) {
                contract.buyerFeedback = given;
            } else {
                contract.sellerFeedback = given;
            }
            return Json.ok("Thank you for your feedback");
        }
    }

    // ---- network ----

    /** The live (waiting or accepted) relation between two users, or null. */
    private static Relation between(String a, String b) {
        for (Relation relation : relations.values()) {
            boolean pair = (relation.from.equals(a) && relation.to.equals(b)) || (relation.from.equals(b) && relation.to.equals(a));
            if (pair && (relation.isAccepted.equals("0") || relation.isAccepted.equals("1"))) {
                return relation;
            }
        }
        return null;
    }

    private static List<String> friends(String id) {
        List<String> out = new ArrayList<>();
        for (Relation relation : relations.values()) {
            if (relation.isAccepted.equals("1") && (relation.from.equals(id) || relation.to.equals(id))) {
                out.add(relation.from.equals(id) ? relation.to : relation.from);
            }
        }
        return out;
    }

    /** The ids of the user's accepted connections (for the areas that list what a network holds). */
    static List<String> connectedWith(String id) {
        synchronized (LOCK) {
            return friends(id);
        }
    }

    /** The live relation's isAccepted between two users ("0" waiting, "1" accepted), or "" when none. */
    static String relationState(String a, String b) {
        synchronized (LOCK) {
            Relation relation = between(a, b);
            return relation == null ? "" : relation.isAccepted;
        }
    }

    private static String mutualCount(String a, String b) {
        List<String> common = friends(a);
        common.retainAll(friends(b));
        return String.valueOf(common.size());
    }

    private static JsonObject person(Store.User other) {
        return Json.obj("id", other.id, "fullName", fullName(other), "company", other.company,
                "location", other.city, "role", roleName(other), "profile_image", other.profileImage);
    }

    /** sendRequest {user_id, friend_id}: asks another member to connect. */
    private static JsonObject sendRequest(Req req) {
        Store.User user = Server.store.caller(req);
        Store.User friend = Server.store.user(req.get("friend_id"));
        if (friend == null || friend.id.equals(user.id)) {
            return Json.bad("No such member");
        }
        synchronized (LOCK) {
            if (between(user.id, friend.id) != null) {
                return Json.bad("You are already connected or a request is waiting");
            }
            Relation relation = new Relation();
            relation.id = String.valueOf(relations.size() + 1);
            relation.from = user.id;
            relation.to = friend.id;
            relations.put(relation.id, relation);
        }
        return Json.ok("Request sent to " + fullName(friend));
    }

    /** pendingRequests {user_id}: the requests waiting for this user's answer. */
    private static JsonObject pendingRequests(Req req) {
        Store.User user = Server.store.caller(req);
        JsonArray data = new JsonArray();
        synchronized (LOCK) {
            for (Relation relation : relations.values()) {
                if (relation.to.equals(user.id) && relation.isAccepted.equals("0")) {
                    JsonObject row = person(Server.store.user(relation.from));
                    row.addProperty("mutualCount", mutualCount(user.id, relation.from));
                    row.addProperty("request_id", relation.id);
                    data.add(row);
                }
            }
        }
        return data.size() == 0 ? Json.bad("No pending requests") : Json.ok("Pending requests", data);
    }

    /** peopleSuggested {user_id}: members with no waiting or accepted relation to this user. */
    private static JsonObject peopleSuggested(Req req) {
        Store.User user = Server.store.caller(req);
        JsonArray data = new JsonArray();
        synchronized (LOCK) {
            for (Store.User other : users()) {
                if (!other.id.equals(user.id) && between(user.id, other.id) == null) {
                    JsonObject row = person(other);
                    row.addProperty("mutualCount", mutualCount(user.id, other.id));
                    data.add(row);
                }
            }
        }
        return data.size() == 0 ? Json.bad("No suggestions") : Json.ok("People you may know", data);
    }

    /** acceptRequest / rejectRequest {user_id, request_id}: the asked member answers. */
    private static JsonObject answer(Req req, String isAccepted, String message) {
        Store.User user = Server.store.caller(req);
        synchronized (LOCK) {
            Relation relation = relations.get(req.get("request_id"));
            if (relation == null || !relation.to.equals(user.id) || !relation.isAccepted.equals("0")) {
                return Json.bad("No such request waiting for you");
            }
            relation.isAccepted = isAccepted;
        }
        return Json.ok(message);
    }

    /** allAccepetedRequests {user_id}: this user's connections. */
    private static JsonObject connections(Req req) {
        Store.User user = Server.store.caller(req);
        JsonArray data = new JsonArray();
        synchronized (LOCK) {
            for (Relation relation : relations.values()) {
                if (relation.isAccepted.equals("1") && (relation.from.equals(user.id) || relation.to.equals(user.id))) {
                    JsonObject row = person(Server.store.user(relation.from.equals(user.id) ? relation.to : relation.from));
                    row.addProperty("request_id", relation.id);
                    data.add(row);
                }
            }
        }
        return data.size() == 0 ? Json.bad("No connections yet") : Json.ok("My network", data);
    }

    /** sendRequestStatus {request_id}: the relation's state and sides. */
    private static JsonObject requestStatus(Req req) {
        synchronized (LOCK) {
            Relation relation = relations.get(req.get("request_id"));
            if (relation == null) {
                return Json.bad("No such request");
            }
            return Json.ok("Request status", Json.obj("id", relation.id, "isAccepted", relation.isAccepted,
                    "request_from", relation.from, "request_to", relation.to));
        }
    }

    /** makeUnfriend {user_id, friend_id, relation_id}: ends a connection. */
    private static JsonObject unfriend(Req req) {
        Store.User user = Server.store.caller(req);
        synchronized (LOCK) {
            Relation relation = relations.get(req.get("relation_id"));
            if (relation == null || !relation.isAccepted.equals("1") || relation != between(user.id, req.get("friend_id"))) {
                return Json.bad("You are not connected");
            }
            relation.isAccepted = "3";
        }
        return Json.ok("Disconnected");
    }

    // ---- directory ----

    /**
     * getDirectory {user_id, role_ ("" all, "5", "6"), company_, location_, pageno (from 0),
     * pagesize}: the other members, filtered, one page, with total_records.
     */
    private static JsonObject directory(Req req) {
        Store.User user = Server.store.caller(req);
        String company = req.get("company_").trim().toLowerCase();
        String location = req.get("location_").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (Store.User other : users()) {
            if (other.id.equals(user.id) || (!req.get("role_").isEmpty() && !req.get("role_").equals(other.role))
                    || !other.company.toLowerCase().contains(company) || !other.city.toLowerCase().contains(location)) {
                continue;
            }
            JsonObject profile = other.businessProfile;
            JsonObject row = Json.obj("id", other.id, "firstName", other.firstName, "lastName", other.lastName,
                    "location", other.city, "company", other.company, "mobile", other.mobile, "role", roleName(other),
                    "joining", field(profile, "joining"), "email", other.email, "businessrating", "0",
                    "profile_image", other.profileImage, "turnOver", field(profile, "companyTurnOver"));
            for (String document : new String[]{"pan", "sTax", "vat", "cin", "iec", "shopLic"}) {
                row.addProperty(document, field(profile, document));
            }
            found.add(row);
        }
        int size = parse(req.get("pagesize"), 20);
        int from = parse(req.get("pageno"), 0) * size;
        if (found.isEmpty() || from >= found.size()) {
            return Json.bad("No members found");
        }
        JsonArray data = new JsonArray();
        for (JsonObject row : found.subList(from, Math.min(found.size(), from + size))) {
            data.add(row);
        }
        JsonObject reply = Json.ok("Directory", data);
        reply.addProperty("total_records", found.size());
        return reply;
    }

    private static double amount(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int parse(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    // ---- bills ----

    /** The seed's purchase orders issued to this user's mobile. */
    private static List<JsonObject> orders(Store.User user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement element : Server.store.seed.list("bill_purchase_orders")) {
            if (element.getAsJsonObject().get("mobile").getAsString().equals(user.mobile)) {
                out.add(element.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject order(Store.User user, String id) {
        for (JsonObject order : orders(user)) {
            if (order.get("id").getAsString().equals(id)) {
                return order;
            }
        }
        throw new Server.Fail(Json.bad("No such purchase order"));
    }

    /** The bills of a purchase order: the seed's earlier ones, then those raised here. */
    private static List<Bill> billsOf(JsonObject order) {
        synchronized (LOCK) {
            if (!seedBillsLoaded) {
                seedBillsLoaded = true;
                for (JsonElement element : Server.store.seed.list("bill_purchase_orders")) {
                    JsonObject po = element.getAsJsonObject();
                    if (po.has("bills")) {
                        for (JsonElement billElement : po.getAsJsonArray("bills")) {
                            JsonObject seed = billElement.getAsJsonObject();
                            Bill bill = new Bill();
                            bill.id = String.valueOf(bills.size() + 1);
                            bill.poId = po.get("id").getAsString();
                            bill.billNumber = seed.get("billNumber").getAsString();
                            bill.date = seed.get("generatedBillDate").getAsString();
                            bill.quantity = seed.get("quantity").getAsString();
                            bill.truckNumber = seed.get("truckNumber").getAsString();
                            bill.status = seed.get("generatedBillStatus").getAsString();
                            bill.info = seed.has("info") ? seed.getAsJsonObject("info") : null;
                            bills.add(bill);
                        }
                    }
                }
            }
            List<Bill> out = new ArrayList<>();
            for (Bill bill : bills) {
                if (bill.poId.equals(order.get("id").getAsString())) {
                    out.add(bill);
                }
            }
            return out;
        }
    }

    private static double booked(JsonObject order) {
        double total = 0;
        for (Bill bill : billsOf(order)) {
            if (!bill.status.equals("2")) {
                total += Double.parseDouble(bill.quantity);
            }
        }
        return total;
    }

    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** getGenerateBillList {user_id}: the purchase orders issued to the user. */
    private static JsonObject purchaseOrders(Req req) {
        Store.User user = Server.store.caller(req);
        JsonArray data = new JsonArray();
        for (JsonObject order : orders(user)) {
            data.add(Json.obj("id", order.get("id").getAsString(), "companyName", order.get("companyName").getAsString(),
                    "brokerName", order.get("brokerName").getAsString(), "quantity", order.get("quantity").getAsString(),
                    "location", order.get("location").getAsString(), "createdDate", order.get("createdDate").getAsString()));
        }
        return data.size() == 0 ? Json.bad("No purchase orders") : Json.ok("Purchase orders", data);
    }

    /** getGenerateBillDetails {user_id, invoice_id}: the order, its booked and pending quantity and its bills. */
    private static JsonObject purchaseOrder(Req req) {
        Store.User user = Server.store.caller(req);
        JsonObject order = order(user, req.get("invoice_id"));
        double pending = Double.parseDouble(order.get("quantity").getAsString()) - booked(order);
        JsonObject data = new JsonObject();
        for (String key : new String[]{"companyName", "brokerName", "company_rate", "company_discount_rate", "quantity",
                "tfs_rate", "location", "tfs_offer", "company_offer", "poCompleteDate", "createdDate"}) {
            data.addProperty(key, order.get(key).getAsString());
        }
        data.addProperty("booked_quantity", number(booked(order)));
        data.addProperty("pendingQuantity", number(pending));
        data.addProperty("end_po", pending > 0 ? "1" : "0");
        JsonArray recent = new JsonArray();
        List<Bill> list = billsOf(order);
        for (int i = list.size() - 1; i >= 0; i--) {
            Bill bill = list.get(i);
            recent.add(Json.obj("id", bill.id, "billNumber", bill.billNumber, "generatedBillDate", bill.date,
                    "quantity", bill.quantity, "truckNumber", bill.truckNumber, "generatedBillStatus", bill.status));
        }
        data.add("recentGenerateBills", recent);
        return Json.ok("Purchase order", data);
    }

    /**
     * postGenerateBill {user_id, invoice_id, generated_bill_date, truck_number, driver_name,
     * driver_mobile, quantity, number_of_bags}: a bill for a truck load, at most the pending quantity.
     */
    private static JsonObject generateBill(Req req) {
        Store.User user = Server.store.caller(req);
        JsonObject order = order(user, req.get("invoice_id"));
        double quantity = amount(req.get("quantity"));
        double pending = Double.parseDouble(order.get("quantity").getAsString()) - booked(order);
        if (req.get("truck_number").trim().isEmpty() || req.get("driver_name").trim().isEmpty()
                || !req.get("driver_mobile").trim().matches("\\d{10}") || req.get("generated_bill_date").trim().isEmpty()) {
            return Json.bad("Enter the truck, the driver, a 10-digit mobile and the date");
        } else if (quantity <= 0 || quantity > pending) {
            return Json.bad("The quantity must be more than 0 and at most the pending " + number(pending));
        }
        Bill bill = new Bill();
        synchronized (LOCK) {
            bill.id = String.valueOf(bills.size() + 1);
            bill.poId = order.get("id").getAsString();
            bill.billNumber = "BILL-" + bill.poId + "-" + bill.id;
            bill.date = req.get("generated_bill_date").trim();
            bill.quantity = number(quantity);
            bill.truckNumber = req.get("truck_number").trim();
            bill.status = "0";
            bills.add(bill);
        }
        JsonObject reply = Json.ok("Bill " + bill.billNumber + " generated");
        reply.addProperty("generated_bill_pdf", Server.BASE + "img/" + bill.billNumber + ".pdf");
        return reply;
    }

    /** getGenerateBillInfo {user_id, generate_bill_id}: the payment of an accepted bill, as the company entered it. */
    private static JsonObject billInfo(Req req) {
        Store.User user = Server.store.caller(req);
        synchronized (LOCK) {
            for (Bill bill : bills) {
                if (bill.id.equals(req.get("generate_bill_id"))) {
                    order(user, bill.poId);
                    if (bill.info == null) {
                        return Json.bad("The company has not settled this bill yet");
                    }
                    return Json.ok("Bill information", bill.info.deepCopy());
                }
            }
        }
        return Json.bad("No such bill");
    }
}
