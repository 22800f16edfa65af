insert into oroms (sId, icon, dUrl, name, fname, flag, addtime, sort) values (1, 'data/icons/icon1.jpg', '', '打砖块', '1', 0, 4, 1);
insert into oroms (sId, icon, dUrl, name, fname, flag, addtime, sort) values (2, 'data/icons/icon2.jpg', '', '贪吃蛇', '2', 0, 3, 2);
insert into oroms (sId, icon, dUrl, name, fname, flag, addtime, sort) values (3, 'data/icons/icon3.jpg', '', '推箱子', '3', 0, 2, 3);
insert into oroms (sId, icon, dUrl, name, fname, flag, addtime, sort) values (4, 'data/icons/icon4.jpg', '', '五子棋', '4', 0, 1, 4);
