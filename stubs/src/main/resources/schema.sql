-- Stand-in host: the host platform's entities as flat H2 tables (a bill: one row per entry line, the header repeated).
-- A reference is its id column x, with x.* columns for what is read of it.
CREATE SEQUENCE host_id START WITH 100000;

CREATE TABLE bos_org (id BIGINT PRIMARY KEY, number VARCHAR(50), name VARCHAR(100), fispurchase VARCHAR(1) DEFAULT '0');
CREATE TABLE bos_org_func (orgid BIGINT, funcid VARCHAR(10));
CREATE TABLE bos_user (id BIGINT PRIMARY KEY, number VARCHAR(50), name VARCHAR(100), allorgperm BOOLEAN DEFAULT FALSE);
CREATE TABLE perm_grant (userid BIGINT, orgid BIGINT, entity VARCHAR(100), permitem VARCHAR(50));
CREATE TABLE sys_appparam (appid VARCHAR(50), viewtype VARCHAR(10), orgid BIGINT, name VARCHAR(100), value VARCHAR(200));
CREATE TABLE msmob_scheme (id BIGINT PRIMARY KEY, userid BIGINT, schemetype VARCHAR(100), schemename VARCHAR(100),
    content_tag VARCHAR(100000), description VARCHAR(500));

CREATE TABLE bd_supplier (id BIGINT PRIMARY KEY, number VARCHAR(50), name VARCHAR(100));
CREATE TABLE bd_currency (id BIGINT PRIMARY KEY, number VARCHAR(50), name VARCHAR(100), sign VARCHAR(10));
CREATE TABLE bd_measureunits (id BIGINT PRIMARY KEY, number VARCHAR(50), name VARCHAR(100));
CREATE TABLE bd_material (id BIGINT PRIMARY KEY, number VARCHAR(50), name VARCHAR(100), modelnum VARCHAR(100));
CREATE TABLE bd_materialpurchaseinfo (id BIGINT PRIMARY KEY, masterid BIGINT, "masterid.number" VARCHAR(50), "masterid.name" VARCHAR(100),
    "masterid.modelnum" VARCHAR(100), "masterid.enablevmi" BOOLEAN DEFAULT FALSE, "masterid.farmproducts" BOOLEAN DEFAULT FALSE, createorg BIGINT);
CREATE TABLE t_bd_mtsserviceattribute (fid BIGINT, fbasedataid BIGINT);
CREATE TABLE bd_taxrate (id BIGINT PRIMARY KEY, number VARCHAR(50), name VARCHAR(100), activedate TIMESTAMP, expdate TIMESTAMP);
CREATE TABLE bd_biztype (id BIGINT PRIMARY KEY, number VARCHAR(50), name VARCHAR(100));
CREATE TABLE bd_billtype (id BIGINT PRIMARY KEY, number VARCHAR(50), name VARCHAR(100));
CREATE TABLE bd_linetype (id BIGINT PRIMARY KEY, number VARCHAR(50), name VARCHAR(100), serviceattribute INT);
CREATE TABLE pm_billtypeparameter (id BIGINT, billtype BIGINT, biztype BIGINT);
CREATE TABLE bd_operatorgroup (id BIGINT PRIMARY KEY, number VARCHAR(50), name VARCHAR(100), operatorgrouptype VARCHAR(10), createorg BIGINT);
CREATE TABLE bd_operator (id BIGINT PRIMARY KEY, operatorid BIGINT, opergrptype VARCHAR(10), operatorgrpid BIGINT, invalid BOOLEAN DEFAULT FALSE);

CREATE TABLE pm_purapplybill (id BIGINT, billno VARCHAR(50), billstatus VARCHAR(1), org BIGINT, biztime TIMESTAMP, createtime TIMESTAMP,
    billtype BIGINT, biztype BIGINT, istax BOOLEAN DEFAULT FALSE, currencyfield BIGINT,
    "billentry.id" BIGINT, "billentry.seq" INT, "billentry.linetype" BIGINT, "billentry.material" BIGINT, "billentry.material.name" VARCHAR(100),
    "billentry.unit" BIGINT, "billentry.applyqty" DECIMAL(23, 10), "billentry.qty" DECIMAL(23, 10), "billentry.priceandtax" DECIMAL(23, 10),
    "billentry.amountandtax" DECIMAL(23, 10), "billentry.taxrateid" BIGINT, "billentry.reqdate" TIMESTAMP,
    "billentry.baseqty" DECIMAL(23, 10), "billentry.baseunit" BIGINT, "billentry.taxamount" DECIMAL(23, 10), "billentry.amount" DECIMAL(23, 10));

CREATE TABLE pm_purorderbill (id BIGINT, billno VARCHAR(50), billstatus VARCHAR(1), org BIGINT, biztime TIMESTAMP, createtime TIMESTAMP,
    billtype BIGINT, biztype BIGINT, "biztype.number" VARCHAR(50), supplier BIGINT, "supplier.name" VARCHAR(100),
    currency BIGINT, "currency.number" VARCHAR(50), "currency.sign" VARCHAR(10), settlecurrency BIGINT,
    changestatus VARCHAR(1) DEFAULT 'A', closestatus VARCHAR(1) DEFAULT 'A', operatorgroup BIGINT,
    "billentry.id" BIGINT, "billentry.seq" INT, "billentry.material" BIGINT, "billentry.material.name" VARCHAR(100),
    "billentry.material.masterid" BIGINT, "billentry.material.masterid.name" VARCHAR(100), "billentry.unit" BIGINT,
    "billentry.qty" DECIMAL(23, 10), "billentry.priceandtax" DECIMAL(23, 10), "billentry.amountandtax" DECIMAL(23, 10),
    "billentry.curamountandtax" DECIMAL(23, 10), "billentry.deliverdate" TIMESTAMP, "billentry.invqty" DECIMAL(23, 10) DEFAULT 0,
    "billentry.baseqty" DECIMAL(23, 10), "billentry.receivebaseqtyup" DECIMAL(23, 10), "billentry.receivebaseqtydown" DECIMAL(23, 10),
    "billentry.receiveqtyup" DECIMAL(23, 10), "billentry.receiveqtydown" DECIMAL(23, 10), "billentry.taxamount" DECIMAL(23, 10),
    "billentry.amount" DECIMAL(23, 10), "billentry.curamount" DECIMAL(23, 10), "billentry.curtaxamount" DECIMAL(23, 10),
    "billentry.rowclosestatus" VARCHAR(1) DEFAULT 'A', "billentry.rowterminatestatus" VARCHAR(1) DEFAULT 'A');

CREATE TABLE pm_purrefundapplybill (id BIGINT, billno VARCHAR(50), billstatus VARCHAR(1), org BIGINT, biztime TIMESTAMP, createtime TIMESTAMP,
    supplier BIGINT, "supplier.name" VARCHAR(100),
    "billentry.id" BIGINT, "billentry.seq" INT, "billentry.material" BIGINT, "billentry.material.name" VARCHAR(100), "billentry.qty" DECIMAL(23, 10));

CREATE TABLE pm_requirapplybill (id BIGINT, billno VARCHAR(50), billstatus VARCHAR(1), org BIGINT, biztime TIMESTAMP, createtime TIMESTAMP,
    "billentry.id" BIGINT, "billentry.seq" INT, "billentry.material" BIGINT, "billentry.material.name" VARCHAR(100),
    "billentry.qty" DECIMAL(23, 10), "billentry.unit" BIGINT, "billentry.reqdate" TIMESTAMP);

CREATE TABLE im_purinbill (id BIGINT, billno VARCHAR(50), billstatus VARCHAR(1), org BIGINT, biztime TIMESTAMP, biztype BIGINT,
    "biztype.number" VARCHAR(50), "billentry.id" BIGINT, "billentry.mainbillid" BIGINT, "billentry.mainbillentryid" BIGINT, "billentry.qty" DECIMAL(23, 10));
