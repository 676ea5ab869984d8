-- Test seed: orgs 100 and 200 purchase orgs (function 15), 300 not; user 1 granted in 100 and 200, user 2 nothing, user 3 all orgs.
-- Dates are relative to today, so that this week, the last three months and the timely receipt range hold what the tests expect.
INSERT INTO bos_org VALUES (100, 'O100', 'PurOrgA', '1'), (200, 'O200', 'PurOrgB', '1'), (300, 'O300', 'SalesOrg', '0');
INSERT INTO bos_org_func VALUES (100, '15'), (200, '15'), (300, '16');
INSERT INTO bos_user VALUES (1, 'U1', 'User One', FALSE), (2, 'U2', 'User Two', FALSE), (3, 'U3', 'Admin', TRUE);
INSERT INTO perm_grant VALUES (1, 100, 'pm_purapplybill', '47150e89000000ac'), (1, 100, 'pm_purorderbill', '47150e89000000ac'),
    (1, 100, 'pm_purrefundapplybill', '47150e89000000ac'), (1, 100, 'pm_requirapplybill', '47150e89000000ac'),
    (1, 100, 'mobpm_supplierabcanalysis', '47150e89000000ac'), (1, 100, 'mobpm_materialabcanalysis', '47150e89000000ac'),
    (1, 100, 'pm_purapplybill', 'modify'),
    (1, 200, 'pm_purapplybill', '47150e89000000ac'), (1, 200, 'pm_purorderbill', '47150e89000000ac'),
    (1, 200, 'pm_purrefundapplybill', '47150e89000000ac'), (1, 200, 'pm_requirapplybill', '47150e89000000ac'),
    (1, 200, 'mobpm_supplierabcanalysis', '47150e89000000ac'), (1, 200, 'mobpm_materialabcanalysis', '47150e89000000ac'),
    (1, 200, 'mobpm_timelyreceiptrate', '47150e89000000ac'), (3, 100, 'pm_purapplybill', '47150e89000000ac');
INSERT INTO sys_appparam VALUES ('/JJVO8XV9MVB', '02', 200, 'foperatorgroupisolate', 'true');

INSERT INTO bd_supplier VALUES (1001, 'SUP1', 'S1 Alpha'), (1002, 'SUP2', 'S2 Beta'), (1003, 'SUP3', 'S3 Gamma'), (1004, 'SUP4', 'S4 Delta'),
    (1005, 'SUP5', 'SupplierS5');
INSERT INTO bd_currency VALUES (1, 'CNY', 'Yuan', '¥'), (2, 'USD', 'Dollar', '$');
INSERT INTO bd_measureunits VALUES (1201, 'PCS', 'Piece');
INSERT INTO bd_material VALUES (801, 'M801', 'Bolt', 'M-1'), (802, 'M802', 'Nut', NULL), (803, 'M803', 'Washer', NULL), (804, 'M804', 'Screw', NULL);
INSERT INTO bd_materialpurchaseinfo VALUES (701, 801, 'M801', 'Bolt', 'M-1', FALSE, FALSE, 100), (702, 802, 'M802', 'Nut', NULL, FALSE, FALSE, 100),
    (703, 803, 'M803', 'Washer', NULL, TRUE, FALSE, 100), (704, 804, 'M804', 'Screw', NULL, TRUE, FALSE, 200);
INSERT INTO bd_linetype VALUES (901, 'LT1', 'Goods', 1), (902, 'LT2', 'Service', 2);
INSERT INTO t_bd_mtsserviceattribute VALUES (802, 2);
INSERT INTO bd_taxrate VALUES (1101, 'T13', '13%', DATE '2020-01-01', NULL), (1102, 'T9', '9%', DATE '2020-01-01', CURRENT_DATE),
    (1103, 'T6', '6%', DATEADD('DAY', 1, CURRENT_DATE), NULL);
INSERT INTO bd_biztype VALUES (422857170485263360, '110', 'Material purchase'), (688852433954466816, '130', 'VMI purchase'),
    (422860896797212672, '111', 'Asset purchase');
INSERT INTO bd_billtype VALUES (601, 'BT601', 'Standard apply'), (602, 'BT602', 'Other apply');
INSERT INTO pm_billtypeparameter VALUES (1, 601, 422857170485263360);
INSERT INTO bd_operatorgroup VALUES (501, 'G501', 'Group 501', 'CGZ', 200), (502, 'G502', 'Group 502', 'CGZ', 200), (503, 'G503', 'Group 503', 'CGZ', 100);
INSERT INTO bd_operator VALUES (1, 1, 'CGZ', 501, FALSE), (2, 1, 'CGZ', 502, TRUE), (3, 3, 'CGZ', 503, FALSE);

-- Purchase orders: id, billno, status, org, biztime, supplier, currency, operator group, biztype number, change status; line id, material info, amount, delivery, qty, received qty.
CREATE TABLE seed_order (id BIGINT, billno VARCHAR(20), billstatus VARCHAR(1), org BIGINT, biztime TIMESTAMP, supplier BIGINT, currency BIGINT,
    operatorgroup BIGINT, biztypenumber VARCHAR(10), changestatus VARCHAR(1), entryid BIGINT, material BIGINT, amount DECIMAL(23, 10),
    deliverdate TIMESTAMP, qty DECIMAL(23, 10), invqty DECIMAL(23, 10));
INSERT INTO seed_order VALUES
    (2001, 'PO-001', 'C', 100, CURRENT_DATE, 1001, 1, NULL, '110', 'A', 20011, 701, 300, NULL, 3, 0),
    (2001, 'PO-001', 'C', 100, CURRENT_DATE, 1001, 1, NULL, '110', 'A', 20012, 702, 200, NULL, 2, 0),
    (2002, 'PO-002', 'C', 100, CURRENT_DATE, 1002, 1, NULL, '110', 'A', 20021, 701, 300, NULL, 3, 0),
    (2003, 'PO-003', 'C', 100, CURRENT_DATE, 1003, 1, NULL, '110', 'A', 20031, 702, 150, NULL, 1, 0),
    (2004, 'PO-004', 'C', 100, CURRENT_DATE, 1004, 1, NULL, '110', 'A', 20041, 701, 30, NULL, 1, 0),
    (2005, 'PO-005', 'C', 100, CURRENT_DATE, 1005, 1, NULL, '110', 'A', 20051, 702, 20, NULL, 1, 0),
    (2006, 'PO-006', 'A', 100, CURRENT_DATE, 1001, 1, NULL, '110', 'A', 20061, 701, 999, NULL, 1, 0),
    (2007, 'PO-007', 'B', 100, CURRENT_DATE, 1002, 1, NULL, '110', 'A', 20071, 701, 888, NULL, 1, 0),
    (2008, 'PO-008', 'B', 100, DATEADD('MONTH', -4, CURRENT_DATE), 1002, 1, NULL, '110', 'A', 20081, 701, 10, NULL, 1, 0),
    (2101, 'PO-101', 'C', 200, CURRENT_DATE, 1001, 1, 501, '110', 'A', 21011, 701, 500, NULL, 5, 0),
    (2102, 'PO-102', 'C', 200, CURRENT_DATE, 1002, 1, 502, '110', 'A', 21021, 701, 300, NULL, 3, 0),
    (2103, 'PO-103', 'C', 200, CURRENT_DATE, 1003, 1, NULL, '110', 'A', 21031, 701, 150, NULL, 1, 0),
    (2104, 'PO-104', 'C', 200, CURRENT_DATE, 1004, 1, 501, '110', 'A', 21041, 701, 50, NULL, 1, 0),
    (2105, 'PO-105', 'C', 200, DATEADD('DAY', -60, CURRENT_DATE), 1001, 1, NULL, '110', 'A', 21051, 701, 100, NULL, 1, 0),
    (2106, 'PO-106', 'C', 200, DATEADD('DAY', -60, CURRENT_DATE), 1001, 2, NULL, '110', 'A', 21061, 701, 50, NULL, 1, 0),
    (2107, 'PO-107', 'B', 200, CURRENT_DATE, 1002, 1, 501, '110', 'A', 21071, 701, 40, NULL, 1, 0),
    (2201, 'TR-001', 'C', 100, DATEADD('DAY', -20, CURRENT_DATE), 1001, 1, NULL, '110', 'A', 22011, 701, 0, DATEADD('DAY', -10, CURRENT_DATE), 10, 10),
    (2201, 'TR-001', 'C', 100, DATEADD('DAY', -20, CURRENT_DATE), 1001, 1, NULL, '110', 'A', 22012, 701, 0, DATEADD('DAY', -9, CURRENT_DATE), 10, 10),
    (2201, 'TR-001', 'C', 100, DATEADD('DAY', -20, CURRENT_DATE), 1001, 1, NULL, '110', 'A', 22013, 701, 0, DATEADD('DAY', -8, CURRENT_DATE), 10, 10),
    (2201, 'TR-001', 'C', 100, DATEADD('DAY', -20, CURRENT_DATE), 1001, 1, NULL, '110', 'A', 22014, 701, 0, DATEADD('DAY', -7, CURRENT_DATE), 10, 10),
    (2202, 'TR-002', 'C', 100, DATEADD('DAY', -20, CURRENT_DATE), 1002, 1, NULL, '130', 'A', 22021, 701, 0, CURRENT_DATE, 10, 0),
    (2203, 'TR-003', 'C', 100, DATEADD('DAY', -20, CURRENT_DATE), 1003, 1, NULL, '110', 'B', 22031, 701, 0, DATEADD('DAY', -5, CURRENT_DATE), 10, 0),
    (2204, 'TR-004', 'C', 200, DATEADD('DAY', -20, CURRENT_DATE), 1001, 1, NULL, '110', 'A', 22041, 701, 0, DATEADD('DAY', -5, CURRENT_DATE), 10, 0),
    (2205, 'TR-005', 'C', 100, DATEADD('DAY', -20, CURRENT_DATE), 1004, 1, NULL, '111', 'A', 22051, 701, 0, DATEADD('DAY', -5, CURRENT_DATE), 10, 0);
INSERT INTO pm_purorderbill (id, billno, billstatus, org, biztime, createtime, billtype, biztype, "biztype.number", supplier, "supplier.name",
    currency, "currency.number", "currency.sign", settlecurrency, changestatus, operatorgroup, "billentry.id", "billentry.seq", "billentry.material",
    "billentry.material.name", "billentry.material.masterid", "billentry.material.masterid.name", "billentry.unit", "billentry.qty",
    "billentry.priceandtax", "billentry.amountandtax", "billentry.curamountandtax", "billentry.deliverdate", "billentry.invqty")
SELECT o.id, o.billno, o.billstatus, o.org, o.biztime, o.biztime, 602, t.id, t.number, o.supplier, s.name, o.currency, c.number, c.sign,
    o.currency, o.changestatus, o.operatorgroup, o.entryid, ROW_NUMBER() OVER (PARTITION BY o.id ORDER BY o.entryid), o.material,
    m."masterid.name", m.masterid, m."masterid.name", 1201, o.qty, o.amount / o.qty, o.amount, o.amount, o.deliverdate, o.invqty
FROM seed_order o JOIN bd_supplier s ON s.id = o.supplier JOIN bd_currency c ON c.id = o.currency
    JOIN bd_biztype t ON t.number = o.biztypenumber JOIN bd_materialpurchaseinfo m ON m.id = o.material;
DROP TABLE seed_order;

-- Purchase inbound bills of the timely receipt orders: the latest receipt of a line counts (22014: on time in part, then late).
INSERT INTO im_purinbill VALUES (2301, 'IN-001', 'C', 100, DATEADD('DAY', -10, CURRENT_DATE), 422857170485263360, '110', 23011, 2201, 22011, 10),
    (2302, 'IN-002', 'C', 100, DATEADD('DAY', -11, CURRENT_DATE), 422857170485263360, '110', 23021, 2201, 22012, 4),
    (2303, 'IN-003', 'C', 100, DATEADD('DAY', -9, CURRENT_DATE), 422857170485263360, '110', 23031, 2201, 22012, 6),
    (2304, 'IN-004', 'C', 100, DATEADD('DAY', -8, CURRENT_DATE), 422857170485263360, '110', 23041, 2201, 22013, 10),
    (2305, 'IN-005', 'C', 100, DATEADD('DAY', -5, CURRENT_DATE), 422857170485263360, '110', 23051, 2201, 22014, 6),
    (2306, 'IN-006', 'C', 100, DATEADD('DAY', -8, CURRENT_DATE), 422857170485263360, '110', 23061, 2201, 22014, 4);

-- Purchase applies: 3001 and 3002 saved the same day (3002 made later, a VMI bill), submitted ones (3003 with two lines) in and out of
-- the last three months and in org 200.
INSERT INTO pm_purapplybill (id, billno, billstatus, org, biztime, createtime, billtype, biztype, istax, "billentry.id", "billentry.seq",
    "billentry.linetype", "billentry.material", "billentry.material.name", "billentry.unit", "billentry.applyqty", "billentry.qty",
    "billentry.taxrateid") VALUES
    (3001, 'PA-001', 'A', 100, CURRENT_DATE, CURRENT_DATE, 601, 422857170485263360, TRUE, 30011, 1, 901, 701, 'Bolt', 1201, 2, 2, 1101),
    (3001, 'PA-001', 'A', 100, CURRENT_DATE, CURRENT_DATE, 601, 422857170485263360, TRUE, 30012, 2, NULL, 702, 'Nut', 1201, 1, 1, NULL),
    (3002, 'PA-002', 'A', 100, CURRENT_DATE, DATEADD('HOUR', 1, CURRENT_DATE), 602, 688852433954466816, FALSE, 30021, 1, 901, 703, 'Washer', 1201, 5, 5, NULL),
    (3003, 'PA-003', 'B', 100, DATEADD('DAY', -1, CURRENT_DATE), CURRENT_DATE, 601, 422857170485263360, TRUE, 30031, 1, 901, 701, 'Bolt', 1201, 1, 1, NULL),
    (3003, 'PA-003', 'B', 100, DATEADD('DAY', -1, CURRENT_DATE), CURRENT_DATE, 601, 422857170485263360, TRUE, 30032, 2, 901, 702, 'Nut', 1201, 1, 1, NULL),
    (3004, 'PA-004', 'B', 100, DATEADD('DAY', -2, CURRENT_DATE), CURRENT_DATE, 601, 422857170485263360, TRUE, 30041, 1, 901, 702, 'Nut', 1201, 1, 1, NULL),
    (3005, 'PA-005', 'C', 100, DATEADD('DAY', -3, CURRENT_DATE), CURRENT_DATE, 601, 422857170485263360, TRUE, 30051, 1, 901, 701, 'Bolt', 1201, 1, 1, NULL),
    (3006, 'PA-006', 'B', 100, DATEADD('MONTH', -4, CURRENT_DATE), CURRENT_DATE, 601, 422857170485263360, TRUE, 30061, 1, 901, 701, 'Bolt', 1201, 1, 1, NULL),
    (3007, 'PA-007', 'B', 200, CURRENT_DATE, CURRENT_DATE, 601, 422857170485263360, TRUE, 30071, 1, 901, 704, 'Screw', 1201, 1, 1, NULL),
    (3008, 'PA-008', 'A', 200, CURRENT_DATE, CURRENT_DATE, 601, 422857170485263360, TRUE, 30081, 1, 901, 704, 'Screw', 1201, 1, 1, NULL);

INSERT INTO pm_purrefundapplybill VALUES (4001, 'RA-001', 'A', 100, CURRENT_DATE, CURRENT_DATE, 1001, 'S1 Alpha', 40011, 1, 701, 'Bolt', 1),
    (4002, 'RA-002', 'C', 100, CURRENT_DATE, CURRENT_DATE, 1002, 'S2 Beta', 40021, 1, 702, 'Nut', 2),
    (4003, 'RA-003', 'B', 200, CURRENT_DATE, CURRENT_DATE, 1001, 'S1 Alpha', 40031, 1, 704, 'Screw', 1),
    (4004, 'RA-004', 'B', 100, DATEADD('MONTH', -5, CURRENT_DATE), CURRENT_DATE, 1001, 'S1 Alpha', 40041, 1, 701, 'Bolt', 1);

INSERT INTO pm_requirapplybill VALUES (5001, 'RQ-001', 'A', 100, CURRENT_DATE, CURRENT_DATE, 50011, 1, 801, 'Bolt', 4, 1201, CURRENT_DATE),
    (5001, 'RQ-001', 'A', 100, CURRENT_DATE, CURRENT_DATE, 50012, 2, 802, 'Nut', 6, 1201, CURRENT_DATE),
    (5002, 'RQ-002', 'B', 100, DATEADD('DAY', -1, CURRENT_DATE), CURRENT_DATE, 50021, 1, 801, 'Bolt', 1, 1201, CURRENT_DATE),
    (5003, 'RQ-003', 'C', 100, DATEADD('DAY', -2, CURRENT_DATE), CURRENT_DATE, 50031, 1, 802, 'Nut', 1, 1201, CURRENT_DATE),
    (5004, 'RQ-004', 'A', 200, CURRENT_DATE, CURRENT_DATE, 50041, 1, 801, 'Bolt', 1, 1201, CURRENT_DATE),
    (5005, 'RQ-005', 'B', 100, DATEADD('MONTH', -4, CURRENT_DATE), CURRENT_DATE, 50051, 1, 801, 'Bolt', 1, 1201, CURRENT_DATE);
