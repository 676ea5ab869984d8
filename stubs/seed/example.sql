-- Stand-in host: a small example seed for the console (user 1 in org 100; this week's audited orders, an apply and a requisition).
INSERT INTO bos_org VALUES (100, 'O100', 'PurOrgA', '1'), (200, 'O200', 'PurOrgB', '1');
INSERT INTO bos_org_func VALUES (100, '15'), (200, '15');
INSERT INTO bos_user VALUES (1, 'U1', 'User One', FALSE);
INSERT INTO perm_grant SELECT 1, 100, e, '47150e89000000ac' FROM (VALUES 'pm_purapplybill', 'pm_purorderbill', 'pm_purrefundapplybill',
    'pm_requirapplybill', 'mobpm_supplierabcanalysis', 'mobpm_materialabcanalysis', 'mobpm_timelyreceiptrate') AS t(e);
INSERT INTO bd_supplier VALUES (1001, 'SUP1', 'S1 Alpha'), (1002, 'SUP2', 'S2 Beta'), (1003, 'SUP3', 'S3 Gamma');
INSERT INTO bd_currency VALUES (1, 'CNY', 'Yuan', '¥');
INSERT INTO bd_measureunits VALUES (1201, 'PCS', 'Piece');
INSERT INTO bd_material VALUES (801, 'M801', 'Bolt', 'M-1'), (802, 'M802', 'Nut', NULL);
INSERT INTO bd_materialpurchaseinfo VALUES (701, 801, 'M801', 'Bolt', 'M-1', FALSE, FALSE, 100), (702, 802, 'M802', 'Nut', NULL, FALSE, FALSE, 100);
INSERT INTO bd_linetype VALUES (901, 'LT1', 'Goods', 1);
INSERT INTO bd_taxrate VALUES (1101, 'T13', '13%', DATE '2020-01-01', NULL);
INSERT INTO bd_biztype VALUES (422857170485263360, '110', 'Material purchase');
INSERT INTO pm_purorderbill (id, billno, billstatus, org, biztime, createtime, biztype, "biztype.number", supplier, "supplier.name", currency,
    "currency.number", "currency.sign", "billentry.id", "billentry.seq", "billentry.material", "billentry.material.name",
    "billentry.material.masterid", "billentry.material.masterid.name", "billentry.qty", "billentry.curamountandtax", "billentry.deliverdate") VALUES
    (2001, 'PO-001', 'C', 100, CURRENT_DATE, CURRENT_DATE, 422857170485263360, '110', 1001, 'S1 Alpha', 1, 'CNY', '¥', 20011, 1, 701, 'Bolt', 801, 'Bolt', 7, 700, CURRENT_DATE),
    (2002, 'PO-002', 'C', 100, CURRENT_DATE, CURRENT_DATE, 422857170485263360, '110', 1002, 'S2 Beta', 1, 'CNY', '¥', 20021, 1, 702, 'Nut', 802, 'Nut', 2, 200, CURRENT_DATE),
    (2003, 'PO-003', 'B', 100, CURRENT_DATE, CURRENT_DATE, 422857170485263360, '110', 1003, 'S3 Gamma', 1, 'CNY', '¥', 20031, 1, 701, 'Bolt', 801, 'Bolt', 1, 100, CURRENT_DATE);
INSERT INTO pm_purapplybill (id, billno, billstatus, org, biztime, createtime, istax, "billentry.id", "billentry.seq", "billentry.linetype",
    "billentry.material", "billentry.material.name", "billentry.unit", "billentry.applyqty", "billentry.qty") VALUES
    (3001, 'PA-001', 'B', 100, CURRENT_DATE, CURRENT_DATE, TRUE, 30011, 1, 901, 701, 'Bolt', 1201, 2, 2);
INSERT INTO pm_requirapplybill VALUES (5001, 'RQ-001', 'A', 100, CURRENT_DATE, CURRENT_DATE, 50011, 1, 801, 'Bolt', 4, 1201, CURRENT_DATE);
